/*
 * Copies source griffe rows into handle and handle_info, reusing each source ID as the target id.
 * For each row it decodes the remark bytes, inserts the handle, and then writes one name row per
 * Language constant. Text is escaped with SQLUtil.escape and written as quoted literals.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.SQLUtil;
import de.syvinor.migration.common.StringHelper;

import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class HandleMigrator extends BaseRepository {

	public void migrate() throws SQLException {

		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);
		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				String remark = null;
				Integer ID = (Integer) map.get("ID");
				// The remark arrives as raw bytes and is decoded as UTF-8; a null column leaves
				// remark null.
				byte[] blob = (byte[]) map.get("Griffe_Bemerkung");

				if (blob != null) {
					remark = new String(blob, StandardCharsets.UTF_8);
				}

				generateInsertQuery(ID, remark);

				for (Language language : Language.values()) {
					String name = (String) map.get(getFieldNameByLang("Griffe", language));
					generateInfoInsertQuery(ID, name, language);
				}

			}
		}

	}

	public void generateInsertQuery(Integer id, String remark) {

		// No source timestamp is read here, so datecreated is always today's date in yyyy-mm-dd
		// form.
		Date date = new Date(System.currentTimeMillis());
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `handle` ");
		query.append("(`id`, `datecreated`, `datemodified`, "
				+ "`version`, `remark`, "
				+ "`created_by`, `modified_by` )");

		query.append(" VALUES ( ");
		query.append(id).append(", ");
		query.append("'").append(date.toString()).append("'").append(", ")
				.append("NULL, ").append(version).append(", ");

		// A null remark is written as the keyword NULL, and any other remark is escaped and
		// quoted.
		if (remark == null) {
			query.append("NULL").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(remark)).append("'").append(",");
		}

		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());

	}

	public void generateInfoInsertQuery(Integer ID, String name,
			Language language) {
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into handle_info (`handle_id`, `name`, `language_id`)")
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
	 * Every column is fetched; migrate reads ID, Griffe_Bemerkung and the per-language Griffe
	 * columns by name.
	 */
	private final static String SQL = "SELECT * FROM griffe";

}
