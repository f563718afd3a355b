/*
 * Copies each row of the news table from the secondary source into news, with one news_info row
 * per Language value that holds the headline and body for that language. migrate reads the ids,
 * dates, remarks and admin name, resolves the admin to a user id, and writes the parent row first.
 * It then loops over the languages, picking columns through getFieldNameByLang and decoding each
 * body blob before calling generateInfoInsertQuery. All statements are plain SQL strings run
 * through the primary template, one per row.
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
public class NewsMigration extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM news");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{

				Integer ID_News = (Integer) map.get("ID_News");
				String LastAdmin_News = (String) map.get("LastAdmin_News");
				Timestamp timestamp = (Timestamp) map.get("Timestamp");
				String remark = (String) map.get("News_Remarks");
				// News_Date and Expiration_Date are cast directly to java.sql.Date, so the driver
				// must return these columns as that type or the cast throws ClassCastException.
				Date News_Date = (Date) map.get("News_Date");
				Date Expiration_Date = (Date) map.get("Expiration_Date");

				Integer AdminID = LastAdmin_News != null ? getUserID(LastAdmin_News) : null;
				// A null Timestamp becomes the run date, and a present one keeps only its date
				// part once it is rendered in the SQL.
				generateInsertQuery(ID_News, AdminID, remark,
						timestamp == null ? new Date(System.currentTimeMillis()) : new Date(timestamp.getTime()),
						News_Date, Expiration_Date);

				/** generating multi languages **/
				for (Language language : Language.values())
				{

					String title = (String) map.get(getFieldNameByLang("News_Headline", language));
					// The body text is a blob per language and is decoded as UTF-8.
					byte[] blob = (byte[]) map.get(getFieldNameByLang("News", language));
					// text stays null when the language has no blob, and generateInfoInsertQuery
					// then writes N/A in its place.
					String text;
					if (blob != null)
					{
						text = new String(blob, StandardCharsets.UTF_8);
					}
					else
						text = null;

					generateInfoInsertQuery(ID_News, title, text, language);
				}

			}

		}
	}

	public void generateInsertQuery(Integer id, Integer AdminID, String remark, Date date, Date newsDate,
			Date expiration)
	{

		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO `news` (`id`, `datecreated`, `datemodified`, `version`, `news_date`, "
				+ "`expiration_date`, `remarks`, `created_by`, `modified_by` ) VALUES ( ");

		query.append(id).append(", ");

		// datemodified is always the NULL literal here, and version is taken from the inherited
		// field.
		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		// A null date becomes NULL, and a present one is quoted as yyyy-mm-dd, so 2 March becomes
		// '...-03-02'.
		if (newsDate == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(newsDate.toString()).append("'").append(", ");
		}
		if (expiration == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(expiration.toString()).append("'").append(", ");
		}
		if (remark == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(remark)).append("'").append(",");
		}
		// created_by receives the resolved admin id, while modified_by stays NULL.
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

	public void generateInfoInsertQuery(Integer ID, String title, String text, Language language)
	{

		StringBuffer query = new StringBuffer();
		query.append("insert into news_info (`news_id`, `title`, `text`, `language_id`)").append("\tvalues")
				.append("\t(").append(ID).append(",");
		// Title and text fall back to N/A independently; for example, the title "Hello" with a
		// null body gives ('Hello','N/A', lang).
		if (StringHelper.isBlank(title))
		{
			query.append("'").append("N/A").append("'").append(",");
		}
		else
		{
			title = SQLUtil.escape(title);
			query.append("'").append(title).append("'").append(",");
		}

		if (StringHelper.isBlank(text))
		{
			query.append("'").append("N/A").append("'").append(",");
		}
		else
		{
			text = SQLUtil.escape(text);
			query.append("'").append(text).append("'").append(",");
		}

		// The language id is appended unquoted from Language.getValue and closes the value list.
		query.append(language.getValue()).append(")");

		jdbcPrimaryTemplate.update(query.toString());

	}
}
