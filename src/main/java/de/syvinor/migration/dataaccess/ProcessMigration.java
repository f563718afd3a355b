/*
 * Copies each process row from the secondary source into the process table, marking every row with
 * the GLOBAL_INFORMATION process type, and then writes one process_info row per Language value.
 * migrate resolves the last admin name to a user id, converts the row timestamp to a date, and
 * inserts the parent before the language loop calls generateInfoInsertQuery with the same id. Each
 * statement is literal SQL run through the primary template.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.Language;
import de.syvinor.migration.common.ProcessType;
import de.syvinor.migration.common.SQLUtil;
import de.syvinor.migration.common.StringHelper;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ProcessMigration extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM process");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{

				Integer ID_Process = (Integer) map.get("ID_Process");
				String LastAdmin_Process = (String) map.get("LastAdmin_Process");
				Timestamp TS_process = (Timestamp) map.get("TS_process");
				String remark = (String) map.get("Process_Remarks");
				// When the admin column is null, getUserID is not called and created_by is written
				// as NULL.
				Integer AdminID = LastAdmin_Process != null ? getUserID(LastAdmin_Process) : null;

				// The Timestamp keeps only its date part, and a missing one becomes the run date.
				generateInsertQuery(ID_Process, AdminID, remark,
						TS_process == null ? new Date(System.currentTimeMillis()) : new Date(TS_process.getTime()));

				/** generating multi languages **/
				for (Language language : Language.values())
				{

					String name = (String) map.get(getFieldNameByLang("Process", language));

					generateInfoInsertQuery(ID_Process, name, language);

				}

			}
		}

	}

	public void generateInsertQuery(Integer id, Integer AdminID, String remark, Date date)
	{

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `process` (`id`, `datecreated`, `datemodified`, `version`, `remarks`, "
				+ "`process_type`,  `created_by`, `modified_by` ) VALUES ( ");

		query.append(id).append(", ");

		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		if (remark == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(remark)).append("'").append(",");
		}
		// The source has no process type column, so the constant is appended unquoted between
		// remarks and created_by, matching the column list.
		query.append(ProcessType.GLOBAL_INFORMATION.getValue()).append(",");
		if (AdminID == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append(AdminID).append(",");
		}

		query.append("NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

	public void generateInfoInsertQuery(Integer ID, String name, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into process_info (`process_id`, `name`, `language_id`)").append("\tvalues")
				.append("\t(").append(ID).append(",");
		// A blank name is stored as N/A, and other names are escaped before they are quoted.
		if (StringHelper.isBlank(name))
		{
			query.append("'").append("N/A").append("'").append(",");
		}
		else
		{
			name = SQLUtil.escape(name);
			query.append("'").append(name).append("'").append(",");
		}
		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}
}
