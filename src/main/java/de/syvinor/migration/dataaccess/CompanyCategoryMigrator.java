/*
 * Copies every row of the source firmen_kategorie table into company_category on the primary
 * connection. It then writes one company_category_info row per Language constant for each
 * category. migrate drives the loop and reuses each source ID as the target id, so the info rows
 * for a category refer to the id that generateInsertQuery has just written. Remarks and names are
 * sent as bind parameters, while ids, dates and the inherited version are written into the SQL
 * text.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.StringHelper;

import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class CompanyCategoryMigrator extends BaseRepository {

	public void migrate() throws SQLException {
		// The whole source table is loaded into memory at once; a result that
		// CollectionHelper.isEmpty reports as empty ends the run with nothing written.
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList(SQL);
		if (CollectionHelper.isEmpty(result)) {
			return;
		}
		for (Map<String, Object> map : result) {
			String remarks = null;
			Integer id = (Integer) map.get("ID");
			// The description arrives as raw bytes and is decoded as UTF-8; a missing value leaves
			// remarks null, which is later stored as SQL NULL.
			byte[] blob = (byte[]) map.get("Beschreibung");
			if (blob != null)
				remarks = new String(blob, StandardCharsets.UTF_8);

			Timestamp creationDate = (Timestamp) map
					.get("TS_firmen_kategorie");
			// A row without a timestamp is stamped with the current date instead.
			generateInsertQuery(id, remarks,
					creationDate == null ? new Date(System.currentTimeMillis())
							: new Date(creationDate.getTime()));

			for (Language language : Language.values()) {
				String name = (String) map.get(getFieldNameByLang(
						"Bezeichnung", language));
				generateInfoInsertQuery(id, name, language);
			}
		}

	}

	protected void generateInsertQuery(Integer ID, String remarks,
			Date creationDate) {

		// migrate always passes a date, so this default only matters for other callers.
		if (creationDate == null) {
			creationDate = new Date(System.currentTimeMillis());
		}
		List<Object> values = new ArrayList<Object>();
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `company_category` ");
		query.append("(`id`,");
		query.append("`datecreated`,");
		query.append("`datemodified`,");
		query.append("`version`,");
		query.append("`remarks`,");
		query.append("`created_by`,");
		query.append("`modified_by`)");

		query.append("\tVALUES ");

		query.append("\t(").append(ID).append(",");
		// java.sql.Date.toString gives yyyy-mm-dd, so only the day is stored, not the time of day.
		query.append("'").append(creationDate.toString()).append("'")
				.append(",");
		query.append("NULL").append(",").append(version).append(",");
		if (remarks == null) {
			query.append("NULL").append(",");
		} else {
			// Placeholders and the values list must stay in the same order; remarks is the only
			// placeholder here, so values holds zero or one item.
			query.append("?").append(",");
			values.add(remarks);
		}
		query.append("NULL").append(",").append("NULL").append(")");

		jdbcPrimaryTemplate.update(query.toString(), values.toArray());
	}

	protected void generateInfoInsertQuery(Integer ID, String name,
			Language language) {
		List<Object> values = new ArrayList<Object>();
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into company_category_info("
						+ "`company_category_id`, " + "`name`, "
						+ "`language_id`)").append(

				"\tvalues").append("\t(").append(ID).append(",");

		if (StringHelper.isBlank(name)) {
			// A blank or null name is written as the literal N/A with no bind value, so every
			// language still gets a row.
			query.append("'").append("N/A").append("'").append(",");
		} else {
			query.append("?").append(",");
			values.add(name);
		}

		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString(), values.toArray());
	}

	/**
	 * Every column is fetched; migrate picks the ones it needs by name.
	 */
	private final static String SQL = "SELECT * FROM firmen_kategorie";

}
