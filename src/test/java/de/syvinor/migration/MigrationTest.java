/*
 * Checks, table by table, the rows the migration wrote; each test only reads fixed ids, so test
 * order does not matter. The row helper fetches one record by id as a column map, and info fetches
 * a record's per-language texts from its companion _info table. Expectations cover text copied
 * unchanged with quotes and backslashes, fallbacks such as N/A and the run date, and ids linking
 * rows across tables.
 */
package de.syvinor.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.SpringApplicationConfiguration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Starting the context runs the program's CommandLineRunner once, which migrates the stand-in legacy
 * database of stubs/ into the new database emptied by stubs/databases.sh; each test reads what one job wrote.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@SpringApplicationConfiguration(Application.class)
public class MigrationTest {

	/**
	 * Formatted as yyyy-mm-dd in the JVM's time zone, the same form java.sql.Date values print,
	 * and taken once at class load; the run-date checks assume the migration ran on that same day.
	 */
	private static final String TODAY = new Date(System.currentTimeMillis()).toString();

	@Autowired
	@Qualifier("jdbcPrimaryTemplate")
	private JdbcTemplate jdbc;

	/**
	 * queryForMap fails unless exactly one row matches, so a missing id ends the test with an
	 * exception rather than a null; the returned map looks up column names without regard to case.
	 * The table name is concatenated, so callers pass only fixed names.
	 */
	private Map<String, Object> row(String table, int id) {
		return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
	}

	/** The values of one info column for one row, English first. */
	private List<String> info(String table, String column, int id) {
		// Names are derived from the table: info("country", "name", 43) runs SELECT name FROM
		// country_info WHERE country_id = ? ORDER BY language_id, and a record with no info rows
		// gives an empty list.
		return jdbc.queryForList("SELECT " + column + " FROM " + table + "_info WHERE " + table
				+ "_id = ? ORDER BY language_id", String.class, id);
	}

	@Test
	public void countriesKeepMatchCodeAndGiveBlankNamesNA() {
		assertEquals("AT", row("country", 43).get("match_code"));
		// Country 43's blank English name is stored as N/A while its German name is kept; 49 keeps
		// both names.
		assertEquals(Arrays.asList("N/A", "Österreich"), info("country", "name", 43));
		assertEquals(Arrays.asList("Germany", "Deutschland"), info("country", "name", 49));
	}

	@Test
	public void companyCategoriesTakeTheirTimestampOrTheRunDate() {
		Map<String, Object> supplier = row("company_category", 1);
		// Category 1 keeps the date of its source timestamp, while category 2, lacking one, gets
		// the run date.
		assertEquals("2015-03-04", supplier.get("datecreated").toString());
		assertEquals("Liefert Fässer 'ab Werk'", supplier.get("remarks"));
		assertEquals(TODAY, row("company_category", 2).get("datecreated").toString());
		assertEquals(Arrays.asList("Customer's agent", "Kunde"), info("company_category", "name", 2));
	}

	@Test
	public void companiesGetEscapedTextTheirAddressAndCategories() {
		Map<String, Object> company = row("company", 10);
		// The Java literal holds one backslash, so the stored name must read O'Neil \ Söhne:
		// quotes and backslashes arrive exactly as in the source, with no escape character left
		// behind.
		assertEquals("O'Neil \\ Söhne", company.get("name"));
		assertEquals("030 123", company.get("phone"));
		assertEquals("030 124 'Verkauf'", company.get("fax"));
		assertEquals("www.oneil.de", company.get("website"));
		// Map values are plain Objects, so the address id is cast to Integer, and assertEquals(49,
		// ...) boxes 49 to Integer; both pass only when the driver returns INT columns as Integer.
		Map<String, Object> address = row("address", (Integer) company.get("address_id"));
		assertEquals("Hauptstraße 1", address.get("street"));
		assertEquals("10115", address.get("zip_code"));
		assertEquals("Berlin", address.get("city"));
		assertEquals(49, address.get("country_id"));
		assertEquals(43, row("address", (Integer) row("company", 11).get("address_id")).get("country_id"));
		// Company 10 is linked to both categories, read back in ascending order as [1, 2].
		assertEquals(Arrays.asList(1, 2), jdbc.queryForList("SELECT company_category_id FROM company_category_map"
				+ " WHERE company_id = ? ORDER BY company_category_id", Integer.class, 10));
	}

	@Test
	public void businessUnits() {
		Map<String, Object> unit = row("business_unit", 3);
		assertEquals("PKG", unit.get("match_code"));
		assertEquals("Fässer & Kanister", unit.get("misc"));
		assertEquals(Arrays.asList("Packaging", "Verpackung"), info("business_unit", "name", 3));
	}

	@Test
	public void materialsKeepEscapedRemarksAndTakeTheirCreatorFromPersonen() {
		Map<String, Object> steel = row("material", 5);
		assertEquals("It's 50\\50", steel.get("remarks"));
		assertEquals(7, steel.get("created_by"));
		assertEquals("2014-01-02", steel.get("datecreated").toString());
		// Material 6 gets no creator, so created_by stays null instead of a default id.
		assertNull(row("material", 6).get("created_by"));
		assertEquals(Arrays.asList("Steel", "Stahl"), info("material", "name", 5));
		assertEquals(Arrays.asList("Steel", "Stahl"), info("material", "short_name", 5));
	}

	@Test
	public void gaskets() {
		Map<String, Object> gasket = row("gasket", 20);
		// Float literals are compared as boxed Float, so the column must come back as Float; 12.25
		// and 1.5 are exact binary fractions, so exact equality holds.
		assertEquals(12.25f, gasket.get("circumference"));
		assertEquals(1.5f, gasket.get("thickness"));
		assertEquals("for the 'lid'", gasket.get("utilisation"));
		assertEquals(Arrays.asList("Rubber ring", "Gummiring"), info("gasket", "description", 20));
	}

	@Test
	public void coatings() {
		Map<String, Object> epoxy = row("coating", 30);
		assertEquals("EP", epoxy.get("sw_code_coating"));
		assertEquals("H1", epoxy.get("sw_code_hierarchy"));
		assertEquals("inside", epoxy.get("utilisation"));
		assertEquals("food safe", epoxy.get("remarks"));
		assertEquals(8, epoxy.get("created_by"));
		// Coating 31 has an empty, not null, coating code.
		assertEquals("", row("coating", 31).get("sw_code_coating"));
		assertEquals(Arrays.asList("Zinc", "Zink"), info("coating", "description", 31));
	}

	@Test
	public void closures() {
		Map<String, Object> cap = row("closure", 40);
		assertEquals(56.5f, cap.get("diameter"));
		// These ids are the coating, gasket and material rows checked above, so those tables must
		// be filled before closures.
		assertEquals(30, cap.get("inside_coating_id"));
		assertEquals(31, cap.get("outside_coating_id"));
		assertEquals(20, cap.get("gasket_id"));
		assertEquals(5, cap.get("material_id"));
		assertEquals("screw", cap.get("remarks"));
		assertEquals(Arrays.asList("Screw cap", "Schraubdeckel"), info("closure", "name", 40));
	}

	@Test
	public void couplings() {
		Map<String, Object> camlock = row("coupling", 50);
		assertEquals(80, camlock.get("pipe_diameter"));
		assertEquals(21, camlock.get("gasket_id"));
		assertEquals(6, camlock.get("material_id"));
		// One backslash and the literal quotes must survive, so the stored text is DN '80'
		// C:\pipe.
		assertEquals("DN '80' C:\\pipe", camlock.get("others"));
		assertEquals(Arrays.asList("Camlock", "Kamlock"), info("coupling", "description", 50));
	}

	@Test
	public void handles() {
		assertEquals("Tom's grip", row("handle", 60).get("remark"));
		assertEquals(Arrays.asList("Bail", "Bügel"), info("handle", "name", 61));
	}

	@Test
	public void exZones() {
		Map<String, Object> zone = row("ex_zone", 70);
		assertEquals("1", zone.get("ex_zone_number"));
		assertEquals("gas 'IIB'", zone.get("other"));
		assertEquals(Arrays.asList("Zone one", "Zone eins"), info("ex_zone", "name", 70));
	}

	@Test
	public void aggregateStates() {
		assertEquals(Arrays.asList("liquid", "flüssig"), info("aggregate_state", "state", 1));
	}

	@Test
	public void packagingForms() {
		Map<String, Object> drum = row("packaging_form", 80);
		assertEquals("1A1", drum.get("code"));
		assertEquals("steel drum", drum.get("others"));
		assertEquals(Arrays.asList("Drum", "Fass"), info("packaging_form", "form", 80));
	}

	@Test
	public void paletteTypes() {
		assertEquals(Arrays.asList("Euro pallet", "Europalette"), info("palette_type", "type", 90));
	}

	@Test
	public void testMedia() {
		Map<String, Object> water = row("test_medium", 100);
		assertEquals("W", water.get("code"));
		assertEquals("tap water", water.get("others"));
		assertEquals(Arrays.asList("Water", "Wasser"), info("test_medium", "medium", 100));
	}

	@Test
	public void processes() {
		Map<String, Object> audit = row("process", 110);
		assertEquals("yearly", audit.get("remarks"));
		// The process type holds 1, the value of ProcessType.GLOBAL_INFORMATION.
		assertEquals(1, audit.get("process_type"));
		assertEquals(7, audit.get("created_by"));
		assertEquals(Arrays.asList("Audit", "Prüfung"), info("process", "name", 110));
	}

	@Test
	public void news() {
		Map<String, Object> site = row("news", 120);
		assertEquals("2018-02-03", site.get("datecreated").toString());
		assertEquals("2018-02-01", site.get("news_date").toString());
		assertEquals("2018-12-31", site.get("expiration_date").toString());
		assertEquals("intern", site.get("remarks"));
		assertEquals(8, site.get("created_by"));
		assertEquals(Arrays.asList("Opened", "Eröffnet"), info("news", "text", 120));
		// News 121 shows the N/A fallback on its text while its title keeps both languages.
		assertEquals(Arrays.asList("N/A", "Geschlossen"), info("news", "text", 121));
		assertEquals(Arrays.asList("Holiday", "Urlaub"), info("news", "title", 121));
	}

	@Test
	public void unAssimilationList() {
		Map<String, Object> petrol = row("un_assimilation_list", 130);
		assertEquals(1, petrol.get("assimilation_code"));
		assertEquals("F1", petrol.get("classification_code"));
		assertEquals("3", petrol.get("clazz"));
		assertEquals("Benzin", petrol.get("designation"));
		assertEquals("II", petrol.get("packaging_group"));
		assertEquals("86290-81-5", petrol.get("cas"));
		assertEquals(12, petrol.get("page_assim_list"));
		assertEquals(1203, petrol.get("un_nr"));
		assertEquals("Schwefelsäure", row("un_assimilation_list", 131).get("designation"));
	}

	@Test
	public void unPackagingInstructions() {
		Map<String, Object> instruction = row("un_packaging_instruction", 140);
		assertEquals("see 4.1", instruction.get("bme"));
		assertEquals("glass", instruction.get("pack_inside"));
		assertEquals("steel drum", instruction.get("pack_outside"));
		assertEquals("ADR", instruction.get("transport_law"));
		assertEquals("P001", instruction.get("verp_provision"));
		// 2.5 and 30 are exact in binary, so the Float columns compare exactly.
		assertEquals(2.5f, instruction.get("vol_ver_grp_ii"));
		assertEquals(30f, instruction.get("vol_ver_grp_iii"));
	}
}
