/*
 * Copies source countries into country and country_info, keeping each source ID as the target id.
 * It writes one info row per Language constant for each country. Text is passed through
 * SQLUtil.escape and written as quoted literals in the SQL string, so neither insert uses bind
 * parameters.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.SQLUtil;
import de.syvinor.migration.common.StringHelper;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class CountryMigrator extends BaseRepository {

	public void migrate() throws SQLException {
		List<Map<String, Object>> result = jdbcSecondaryTemplate
				.queryForList(SQL);

		if (!CollectionHelper.isEmpty(result)) {
			for (Map<String, Object> map : result) {
				Integer id = (Integer) map.get("ID");
				String matchCode = (String) map.get("Matchcode");
				generateInsertQuery(id, matchCode);

				for (Language language : Language.values()) {
					// Each language's name is read from the column that getFieldNameByLang returns
					// for Name and that language.
					String name = (String) map.get(getFieldNameByLang("Name", language));
					generateInfoInsertQuery(id, name, language);
				}

			}

		}

	}

	public void generateInsertQuery(Integer id, String matchCode) {
		// No source timestamp is read here, so datecreated is always today's date in yyyy-mm-dd
		// form.
		Date date = new Date(System.currentTimeMillis());
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into country "
						+ "(id, datecreated, "
						+ "datemodified, version, "
						+ "match_code, "
						+ "created_by, modified_by)")
				.append(" values ");

		query.append("(").append(id).append(", ");
		query.append("'").append(date.toString()).append("'").append(", ")
				.append("NULL, ").append(version).append(", ");

		// The match code is always quoted, so it is stored as text after escaping.
		query.append("'").append(SQLUtil.escape(matchCode)).append("'").append(", ")
				.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());

	}

	public void generateInfoInsertQuery(Integer ID, String name,
			Language language) {
		StringBuffer query = new StringBuffer();

		query.append(
				"insert into country_info (`country_id`, `name`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");

		if (StringHelper.isBlank(name)) {
			// A blank or null name becomes N/A so each language still gets a row.
			query.append("'").append("N/A").append("'").append(",");
		} else {
			query.append("'").append(SQLUtil.escape(name)).append("'").append(",");
		}

		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}

	/**
	 * Every column is fetched; migrate reads ID, Matchcode and the per-language Name columns.
	 */
	private final static String SQL = "SELECT * FROM countries";

}
