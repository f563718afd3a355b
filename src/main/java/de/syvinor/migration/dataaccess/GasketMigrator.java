/*
 * Copies source dichtungen rows into gasket and gasket_info, reusing each source ID as the target
 * id. For each row it decodes the Verwendung bytes and reads the thickness and circumference as
 * Float values. It passes these, with the row's timestamp, to generateInsertQuery and then writes
 * one description row per Language constant. Text is escaped with SQLUtil.escape and written
 * inline.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.SQLUtil;
import de.syvinor.migration.common.StringHelper;

import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class GasketMigrator extends BaseRepository {

	public void migrate() throws SQLException {

		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);
		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				String utilisation = null;
				Integer ID = (Integer) map.get("ID");
				Timestamp TS_dichtungen = (Timestamp) map
						.get("TS_dichtungen");
				// The casts expect Float for Dicke and Umfang; a column returned as Double or
				// BigDecimal would throw ClassCastException.
				Float thickness = (Float) map.get("Dicke");
				Float circumference = (Float) map.get("Umfang");
				// The bytes are decoded as UTF-8; a null column leaves utilisation null, and it is
				// stored as NULL.
				byte[] blob = (byte[]) map.get("Verwendung");
				if (blob != null) {
					utilisation = new String(blob, StandardCharsets.UTF_8);
				}
				// A missing TS_dichtungen falls back to the current date, and only the day is
				// written.
				generateInsertQuery(ID, thickness, circumference, utilisation,
						TS_dichtungen == null ? new Date(
								System.currentTimeMillis()) : new Date(
								TS_dichtungen.getTime()));
				for (Language language : Language.values()) {
					String description = (String) map.get(getFieldNameByLang("Beschreibung", language));
					generateInfoInsertQuery(ID, description, language);
				}
			}
		}
	}

	public void generateInsertQuery(Integer id, Float thickness,
			Float circumference, String utilisation, Date date) {

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `gasket` ");
		query.append("(`id`, `datecreated`, `datemodified`, `version`, `circumference`, "
				+ "`thickness`, `utilisation`, "
				+ "`created_by`, `modified_by` )");

		query.append(" VALUES ( ");
		query.append(id).append(", ");
		query.append("'").append(date.toString()).append("'").append(", ")
				.append("NULL, ").append(version).append(", ");

		// Numbers are written through Float's string form, so 2.5 becomes 2.5. Circumference comes
		// before thickness here, following the column list rather than the parameter order.
		if (circumference == null) {
			query.append("NULL").append(",");
		} else {
			query.append(circumference).append(",");
		}

		if (thickness == null) {
			query.append("NULL").append(",");
		} else {
			query.append(thickness).append(",");
		}

		if (utilisation == null) {
			query.append("NULL").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(utilisation)).append("'").append(",");
		}

		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());

	}

	public void generateInfoInsertQuery(Integer ID, String description,
			Language language) {
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into gasket_info (`gasket_id`, `description`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");

		// A blank or null description becomes N/A; any other description is escaped and quoted.
		if (StringHelper.isBlank(description)) {
			query.append("'").append("N/A").append("'").append(",");
		} else {
			description = SQLUtil.escape(description);
			query.append("'").append(description).append("'").append(",");
		}

		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}

	/**
	 * Every column is fetched; migrate picks its fields and the per-language Beschreibung columns
	 * by name.
	 */
	private final static String SQL = "SELECT * FROM dichtungen";

}
