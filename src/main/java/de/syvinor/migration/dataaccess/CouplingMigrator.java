/*
 * Copies source couplings into coupling and writes one coupling_info row per Language constant,
 * keeping the source ids for the coupling, material and gasket. For each row it decodes the
 * Sonstiges bytes and resolves the last admin name to a user id through getUserID. It passes these
 * values, together with the row's timestamp, to generateInsertQuery. Text is escaped with
 * SQLUtil.escape and written inline; no bind parameters are used.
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
public class CouplingMigrator extends BaseRepository {

	public void migrate() throws SQLException {

		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);
		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				String other = null;
				Integer ID = (Integer) map.get("ID");
				Integer materialID = (Integer) map.get("ID_Material");
				Integer gasketID = (Integer) map.get("ID_Dichtung");
				Integer pipeDiameter = (Integer) map.get("Rohrdurchmesser");
				Timestamp Timestamp_kupplungen = (Timestamp) map
						.get("Timestamp_kupplungen");
				String LastAdmin_kupplungen = (String) map
						.get("LastAdmin_kupplungen");
				// getUserID is called only when a name is present; a row without a name gets a
				// NULL created_by.
				Integer AdminID = LastAdmin_kupplungen != null ? getUserID(LastAdmin_kupplungen) : null;

				byte[] blob = (byte[]) map.get("Sonstiges");
				// The bytes are decoded as UTF-8; a null column leaves other null, and it is
				// stored as NULL.
				if (blob != null) {
					other = new String(blob, StandardCharsets.UTF_8);
				}
				// Without Timestamp_kupplungen the current date is used; in either case,
				// Date.toString below keeps only the day.
				generateInsertQuery(ID, materialID, gasketID, pipeDiameter,
						other, Timestamp_kupplungen == null ? new Date(
								System.currentTimeMillis()) : new Date(
								Timestamp_kupplungen.getTime()), AdminID);

				for (Language language : Language.values()) {
					String description = (String) map.get(getFieldNameByLang("Kupplung", language));
					generateInfoInsertQuery(ID, description, language);
				}
			}
		}
	}

	public void generateInsertQuery(Integer id, Integer materialID,
			Integer gasketID, Integer pipeDiameter, String other, Date date, Integer AdminID) {

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `coupling` ");
		query.append("(`id`, `datecreated`, `datemodified`, "
				+ "`version`, `pipe_diameter`,"
				+ "`gasket_id`,`material_id`,"
				+ "`others`, `created_by`, `modified_by` )");

		query.append(" VALUES ( ");
		query.append(id).append(", ");
		query.append("'").append(date.toString()).append("'").append(", ")
				.append("NULL, ").append(version).append(", ");

		// The values must follow the column list: pipe_diameter, gasket_id, material_id, others,
		// then created_by. Numbers are unquoted, and nulls become the keyword NULL.
		if (pipeDiameter == null) {
			query.append("NULL").append(",");
		} else {
			query.append(pipeDiameter).append(",");
		}

		if (gasketID == null) {
			query.append("NULL").append(",");
		} else {
			query.append(gasketID).append(",");
		}

		if (materialID == null) {
			query.append("NULL").append(",");
		} else {
			query.append(materialID).append(",");
		}

		if (other == null) {
			query.append("NULL").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(other)).append("'").append(",");
		}
		// The resolved admin id fills created_by, and modified_by is always NULL.
		if (AdminID == null) {
			query.append("NULL").append(",");
		} else {
			query.append(AdminID).append(",");
		}

		query.append("NULL )");

		jdbcPrimaryTemplate.update(query.toString());

	}

	public void generateInfoInsertQuery(Integer ID, String description,
			Language language) {
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into coupling_info (`coupling_id`, `description`, `language_id`)")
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
	 * Every column is fetched; migrate picks its fields and the per-language Kupplung columns by
	 * name.
	 */
	private final static String SQL = "SELECT * FROM kupplungen";

}
