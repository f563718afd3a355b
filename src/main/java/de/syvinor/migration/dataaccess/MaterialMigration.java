/*
 * Copies each row of the werkstoffe table, read through the secondary template, into the material
 * table, written through the primary template, and then adds one material_info row per Language
 * value for the same id. migrate drives the work. For each source row it resolves the last-editing
 * admin name to a user id, decodes the Sonstiges blob as UTF-8 text, and calls
 * generateInsertQuery. Only after that does it make the per-language generateInfoInsertQuery
 * calls, so the parent row is written before its info rows. Each statement is built as literal SQL
 * text and run immediately, one update per row.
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
public class MaterialMigration extends BaseRepository
{
	public void migrate() throws SQLException
	{
		// Spring's queryForList returns one map per row, keyed by column name, so every later
		// map.get must match the source column names exactly.
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM werkstoffe");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{
				String remark = null;

				Integer ID = (Integer) map.get("ID");
				String LA_werkstoffe = (String) map.get("LA_werkstoffe");
				Timestamp TS_werkstoffe = (Timestamp) map.get("TS_werkstoffe");
				String Matchcode = (String) map.get("Matchcode");
				byte[] blob = (byte[]) map.get("Sonstiges");
				// The lookup is skipped when the column is null, so created_by becomes a NULL
				// literal and getUserID never sees a null name.
				Integer AdminID = LA_werkstoffe != null ? getUserID(LA_werkstoffe) : null;

				if (blob != null)
				{
					remark = new String(blob, StandardCharsets.UTF_8);
				}

				// A missing timestamp falls back to the run date, and java.sql.Date.toString
				// renders only yyyy-mm-dd, so the time of day is dropped in both cases.
				generateInsertQuery(ID, AdminID, Matchcode, remark,
						TS_werkstoffe == null ? new Date(System.currentTimeMillis()) : new Date(
								TS_werkstoffe.getTime()));

				/** generating multi languages **/
				for (Language language : Language.values())
				{
					String name = (String) map.get(getFieldNameByLang("MaterialName", language));

					generateInfoInsertQuery(ID, name, language);

				}

			}

		}

	}

	public void generateInsertQuery(Integer id, Integer AdminID, String matchCode, String remark, Date date)
	{

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `material` (`id`, `datecreated`, `datemodified`, `version`, `match_code`, "
				+ "`remarks`, `created_by`, `modified_by` ) VALUES ( ");

		query.append(id).append(", ");

		// datecreated is quoted as a date string, datemodified is a literal NULL, and version
		// comes from the inherited field.
		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		if (matchCode == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(matchCode)).append("'").append(",");
		}
		if (remark == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(remark)).append("'").append(",");
		}
		if (AdminID == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append(AdminID).append(",");
		}

		// modified_by is left NULL and closes the value list, which must stay aligned with the
		// eight columns named above.
		query.append("NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

	public void generateInfoInsertQuery(Integer ID, String name, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into material_info (`material_id`, `name`, `short_name`, `language_id`)")
				.append("\tvalues").append("\t(").append(ID).append(",");
		if (StringHelper.isBlank(name))
		{
			// A blank name writes the placeholder N/A into both name and short_name, so every
			// language row gets a value; for example, a null English name yields ('N/A','N/A',
			// lang).
			query.append("'").append("N/A").append("'").append(",").append("'").append("N/A").append("'").append(",");
		}
		else
		{
			name = SQLUtil.escape(name);
			query.append("'").append(name).append("'").append(",").append("'").append(name).append("'").append(",");
		}
		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}
}
