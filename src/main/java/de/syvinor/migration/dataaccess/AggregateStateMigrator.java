/*
 * Copies each row of the source aggregat table into the target aggregate_state table, then writes
 * one aggregate_state_info row per Language holding the name in that language. All rows are read
 * through the secondary template. Statements are built as SQL text and run one at a time on the
 * primary template, with the parent row written before its info rows.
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
public class AggregateStateMigrator extends BaseRepository {
   public void migrate() throws SQLException {
      List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM aggregat");
      if (!CollectionHelper.isEmpty(result)) {
         for (Map<String, Object> map : result) {
            Integer id = (Integer) map.get("ID");
            generateInsertQuery(id);
            for (Language language : Language.values()) {
               // The column name comes from getFieldNameByLang: Aggregat_GB for English and
               // Aggregat_GE for German.
               String name = (String) map.get(getFieldNameByLang("Aggregat", language));
               generateInfoInsertQuery(id, name, language);
            }
         }
      }
   }

   /**
    * Writes the current day as datecreated, the shared version constant, and NULL for
    * datemodified, created_by and modified_by. The id is appended as text, so a null ID becomes
    * the literal null, which SQL reads as NULL.
    */
   protected void generateInsertQuery(Integer ID) {
      Date date = new Date(System.currentTimeMillis());
      StringBuffer query = new StringBuffer();
      query.append("INSERT INTO `aggregate_state` (`id`,`datecreated`,`datemodified`,`version`,`created_by`,`modified_by`)");
      query.append("\tVALUES").append("\t(").append(ID).append(",").append("'").append(date.toString()).append("'").append(",")
         .append("NULL").append(",").append(version).append(",").append("NULL").append(",").append("NULL").append(")");
      jdbcPrimaryTemplate.update(query.toString());
   }

   /**
    * A null or blank name is stored as 'N/A'. Any other name is passed through SQLUtil.escape
    * before quoting, and language_id gets the numeric Language value.
    */
   protected void generateInfoInsertQuery(Integer ID, String name, Language language) {
      StringBuffer query = new StringBuffer();
      query.append("insert into aggregate_state_info(`aggregate_state_id`, `state`, `language_id`)")
         .append("\tvalues").append("\t(").append(ID).append(",");
      if (StringHelper.isBlank(name)) {
         query.append("'").append("N/A").append("'").append(",");
      } else {
         name = SQLUtil.escape(name);
         query.append("'").append(name).append("'").append(",");
      }
      query.append(language.getValue()).append(")");
      jdbcPrimaryTemplate.update(query.toString());
   }

}
