/*
 * Copies source exzone rows into ex_zone and ex_zone_info, reusing Exzone_ID as the target id.
 * Each zone gets one info row per Language constant. The row's Timestamp becomes datecreated, or
 * the current date when the timestamp is missing. Text values are escaped with SQLUtil.escape and
 * written as quoted literals.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.SQLUtil;
import de.syvinor.migration.common.StringHelper;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ExZoneMigrator extends BaseRepository {

	public void migrate() throws SQLException {

		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);
		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				Integer Exzone_ID = (Integer) map.get("Exzone_ID");
				String ExzoneNo = (String) map.get("ExzoneNo");
				// Sonstiges is cast directly to String here rather than decoded from bytes; a
				// column of another type would throw ClassCastException.
				String other = (String) map.get("Sonstiges");
				Timestamp timestamp = (Timestamp) map.get("Timestamp");
				generateInsertQuery(Exzone_ID, ExzoneNo, other, timestamp == null ? new Date(
						System.currentTimeMillis()) : new Date(timestamp.getTime()));

				for (Language language : Language.values()) {
					String name = (String) map.get(getFieldNameByLang("Exzone", language));
					generateInfoInsertQuery(Exzone_ID, name, language);
				}
			}
		}

	}

	public void generateInsertQuery(Integer id, String ExzoneNo, String other, Date date) {

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `ex_zone` ");
		query.append("(`id`, `datecreated`, `datemodified`, "
				+ "`version`, `ex_zone_number`, `other`,"
				+ " `created_by`, `modified_by`) ");

		query.append(" VALUES ( ");
		query.append(id).append(", ");
		query.append("'").append(date.toString()).append("'").append(", ")
				.append("NULL, ").append(version).append(", ");

		// A null value stays as the unquoted keyword NULL, and anything else is quoted after
		// escaping. The two branches must stay in the column order ex_zone_number, then other.
		if (ExzoneNo == null) {
			query.append("NULL").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(ExzoneNo)).append("'").append(",");
		}
		if (other == null) {
			query.append("NULL").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(other)).append("'").append(",");
		}

		// created_by and modified_by are always NULL here.
		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());

	}

	public void generateInfoInsertQuery(Integer ID, String name,
			Language language) {
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into ex_zone_info (`ex_zone_id`, `name`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");
		// A blank or null name becomes N/A so each language still gets a row.
		if (StringHelper.isBlank(name)) {
			query.append("'").append("N/A").append("'").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(name)).append("'").append(",");
		}

		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}

	/**
	 * Every column is fetched; migrate reads the fields and the per-language Exzone columns by
	 * name.
	 */
	private final static String SQL = "SELECT * FROM exzone";

}
