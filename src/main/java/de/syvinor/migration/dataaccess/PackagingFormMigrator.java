/*
 * Copies each packm_form row into packaging_form and writes one packaging_form_info row per
 * Language value holding that language's FORM column. migrate passes the id, code and SONSTIGES
 * text to generateInsertQuery first and then calls generateInfoInsertQuery for each language with
 * the same id, so every info row refers to a parent inserted just before it. Statements are
 * assembled as SQL text and run through the primary template.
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
public class PackagingFormMigrator extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM packm_form");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{

				Integer ID_packm_form = (Integer) map.get("ID_packm_form");
				String CODE = (String) map.get("CODE");
				// SONSTIGES is cast to String here, unlike the byte blobs the material and test
				// medium migrations decode, so the driver must deliver this column as text.
				String other = (String) map.get("SONSTIGES");

				generateInsertQuery(ID_packm_form, CODE, other);

				/** generating multi languages **/
				for (Language language : Language.values())
				{

					String name = (String) map.get(getFieldNameByLang("FORM", language));

					generateInfoInsertQuery(ID_packm_form, name, language);

				}

			}

		}

	}

	public void generateInsertQuery(Integer id, String code, String other)
	{

		// The source row supplies no timestamp, so datecreated is the date of the run and all rows
		// share it.
		Date date = new Date(System.currentTimeMillis());

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `packaging_form` (`id`, `datecreated`, `datemodified`, `version`, "
				+ "`code`, `others`, `created_by`, `modified_by` ) VALUES ( ");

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

		// No admin column is read, so both created_by and modified_by are NULL.
		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

	public void generateInfoInsertQuery(Integer ID, String name, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into packaging_form_info (`packaging_form_id`, `form`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");
		// A blank form name is stored as N/A rather than left empty.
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
