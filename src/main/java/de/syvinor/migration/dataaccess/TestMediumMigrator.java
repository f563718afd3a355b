/*
 * Copies each un_pruefmedium row into test_medium, decoding the Sonstiges blob as text for the
 * others column, and writes one test_medium_info row per Language value with that language's
 * Medium name. migrate inserts the parent row first and then loops over the languages with the
 * same id. Each INSERT is built as SQL text and run through the primary template.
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
public class TestMediumMigrator extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM un_pruefmedium");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{
				// other stays null when the blob is absent, and generateInsertQuery then writes a
				// NULL literal.
				String other = null;

				Integer ID = (Integer) map.get("ID");
				String CODE = (String) map.get("CODE");
				byte[] blob = (byte[]) map.get("Sonstiges");

				if (blob != null)
				{
					// The Sonstiges blob is decoded as UTF-8.
					other = new String(blob, StandardCharsets.UTF_8);
				}

				// The parent row is inserted before the language loop, so each info row written
				// below refers to a row that already exists.
				generateInsertQuery(ID, CODE, other);

				/** generating multi languages **/
				for (Language language : Language.values())
				{

					String name = (String) map.get(getFieldNameByLang("Medium", language));

					generateInfoInsertQuery(ID, name, language);
				}

			}

		}

	}

	public void generateInsertQuery(Integer id, String code, String other)
	{

		// The source date is not read, so datecreated is the run date.
		Date date = new Date(System.currentTimeMillis());

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `test_medium` (`id`, `datecreated`, `datemodified`, " + "`version`, `code`, `others`, "
				+ "`created_by`, `modified_by` ) VALUES ( ");

		query.append(id).append(", ");

		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		if (code == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(code)).append("'").append(",");
		}
		if (other == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(other)).append("'").append(",");
		}

		// No admin column is read, so both audit columns are NULL.
		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

	public void generateInfoInsertQuery(Integer ID, String name, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into test_medium_info (`test_medium_id`, `medium`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");
		// A blank medium name becomes N/A rather than an empty string.
		if (StringHelper.isBlank(name))
		{
			query.append("'").append("N/A").append("'").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(name)).append("'").append(",");
		}
		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}
}
