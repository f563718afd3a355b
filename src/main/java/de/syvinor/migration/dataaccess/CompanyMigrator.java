/*
 * Moves source companies into the primary database. For each firmen row it first inserts an
 * address and takes the key the database generates for it. It then inserts the company pointing at
 * that address, and finally copies the company's category links into company_category_map.
 * Company, category and country ids are copied as they stand from the source and are not remapped.
 * Text fields are bound as parameters, while ids, dates and version are written into the SQL text.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Component;

@Component
public class CompanyMigrator extends BaseRepository {

	public void migrate() throws SQLException {
		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);

		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				Integer id = (Integer) map.get("ID");
				String Name = (String) map.get("Name");
				String Street = (String) map.get("Street");
				String PstCode = (String) map.get("PstCode");
				String City = (String) map.get("City");
				String Tel = (String) map.get("Tel");
				String Fax = (String) map.get("Fax");
				String web = (String) map.get("web");
				// The casts expect Integer values; a column returned as another type throws
				// ClassCastException.
				Integer ID_Countries = (Integer) map.get("ID_Countries");

				generateInsertQuery(id, Name, Street, PstCode, City, Tel, Fax,
						web, ID_Countries);

				// Runs after the company insert, so each map row refers to a company id that has
				// already been written.
				generateInsertCrossTableQuery(id);

			}

		}

	}

	protected void generateInsertQuery(Integer ID, String Name, String Street,
			String PstCode, String City, String Tel, String Fax, String web,
			Integer ID_Countries) throws SQLException {

		// The address id comes from the target database, not the source, so each company gets its
		// own new address row.
		Integer addressID = generateInsertAddressQuery(Street, PstCode, City,
				ID_Countries);
		// No source timestamp is read for companies, so datecreated is always today's date in
		// yyyy-mm-dd form.
		Date creationDate = new Date(System.currentTimeMillis());
		List<Object> values = new ArrayList<Object>();
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `company` ");
		query.append("(`id`,");
		query.append("`datecreated`,");
		query.append("`datemodified`,");
		query.append("`version`,");
		query.append("`fax`,");
		query.append("`name`,");
		query.append("`phone`,");
		query.append("`vendor_number`,");
		query.append("`website`,");
		query.append("`address_id`,");
		query.append("`created_by`,");
		query.append("`modified_by`)");

		query.append(" VALUES (");

		query.append(ID).append(",");
		query.append("'").append(creationDate.toString()).append("'")
				.append(",");
		query.append("NULL").append(",").append(version).append(",");

		// Each non-null text adds one ? and one entry in values, in column order: fax, name,
		// phone, website.
		if (Fax == null) {
			query.append("NULL").append(",");
		} else {
			query.append("?").append(",");
			values.add(Fax);
		}

		if (Name == null) {
			query.append("NULL").append(",");
		} else {
			query.append("?").append(",");
			values.add(Name);
		}
		if (Tel == null) {
			query.append("NULL").append(",");
		} else {
			query.append("?").append(",");
			values.add(Tel);
		}
		// vendor_number is always written as NULL.
		query.append("NULL").append(",");

		if (web == null) {
			query.append("NULL").append(",");
		} else {
			query.append("?").append(",");
			values.add(web);
		}

		if (addressID == null) {
			query.append("NULL").append(",");
		} else {
			query.append(addressID).append(",");
		}

		query.append("NULL").append(",").append("NULL").append(")");

		jdbcPrimaryTemplate.update(query.toString(), values.toArray());

	}

	protected Integer generateInsertAddressQuery(String Street, String PstCode,
			String City, Integer ID_Countries) throws SQLException {

		Date creationDate = new Date(System.currentTimeMillis());

		SimpleJdbcInsert jdbcInsert = new SimpleJdbcInsert(jdbcPrimaryTemplate);
		// SimpleJdbcInsert reads the address table's columns from database metadata and leaves id
		// to the database; executeAndReturnKey hands back that generated value.
		jdbcInsert.withTableName("address").usingGeneratedKeyColumns("id");

		Map<String, Object> parameters = new HashMap<String, Object>();
		// datecreated is passed as a yyyy-mm-dd string rather than as a Date object.
		parameters.put("datecreated", creationDate.toString());
		parameters.put("datemodified", null);
		parameters.put("version", version);
		parameters.put("city", City);
		parameters.put("street", Street);
		parameters.put("zip_code", PstCode);
		parameters.put("country_id", ID_Countries);
		parameters.put("created_by", null);
		parameters.put("modified_by", null);

		Number number = jdbcInsert.executeAndReturnKey(parameters);

		return number.intValue();

	}

	private void generateInsertCrossTableQuery(Integer id) {
		// The links are read with a separate query for each company row.
		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList("SELECT ID_firmen_kategorie FROM _firmen_firmen_kategorie"
						+ " WHERE ID_firmen = " + id);
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO company_category_map (`company_id`,`company_category_id`) VALUES ");

		// index counts the appended tuples so that a comma precedes each one after the first;
		// company 5 with categories 3 and 7 ends with VALUES (5,3),(5,7).
		int index = 0;
		for (Map<String, Object> map : result) {
			Integer CompanyCategoryID = (Integer) map.get("ID_firmen_kategorie");
			if (index != 0) {
				query.append(",");
			}
			query.append("(").append(id).append(",");
			query.append(CompanyCategoryID).append(")");
			index++;
		}

		// A company without categories would leave a bare VALUES clause, so nothing is executed in
		// that case.
		if (index > 0) {
			jdbcPrimaryTemplate.update(query.toString());
		}

	}

	private final static String SQL = "SELECT * FROM firmen";

}
