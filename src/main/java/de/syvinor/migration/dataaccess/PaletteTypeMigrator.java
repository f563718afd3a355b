/*
 * Creates a palette_type row for each pallet_types row, carrying over only its id, and then one
 * palette_type_info row per Language value holding that language's name. migrate inserts the
 * parent before looping over the languages with the same id. All SQL is built as text and run
 * through the primary template.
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
public class PaletteTypeMigrator extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM pallet_types");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{

				Integer ID_PalletTypes = (Integer) map.get("ID_PalletTypes");

				// Only the id is carried into the parent row, and the name lives solely in the
				// info rows written below.
				generateInsertQuery(ID_PalletTypes);

				/** generating multi languages **/
				for (Language language : Language.values())
				{

					String name = (String) map.get(getFieldNameByLang("PalletTypes", language));

					generateInfoInsertQuery(ID_PalletTypes, name, language);

				}

			}
		}

	}

	public void generateInsertQuery(Integer id)
	{

		Date date = new Date(System.currentTimeMillis());

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `palette_type` (`id`, `datecreated`, `datemodified`, " + "`version`, `created_by`, "
				+ "`modified_by` ) VALUES ( ");

		query.append(id).append(", ");

		// datecreated is the run date, datemodified is NULL and version comes from the inherited
		// field.
		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		// No admin data is read, so created_by and modified_by are NULL.
		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

	public void generateInfoInsertQuery(Integer ID, String name, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into palette_type_info (`palette_type_id`, `type`, `language_id`)").append("\tvalues")
				.append("\t(").append(ID).append(",");
		// A blank name is replaced by N/A so that every language row has a type.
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
