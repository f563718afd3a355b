/*
 * Copies each source businessunit row into business_unit, then writes one business_unit_info row
 * per Language with the unit's name in that language. migrate reads all rows through the secondary
 * template and decodes the DBU_Misc blob as UTF-8 text. It passes id, match code and misc text to
 * generateBUInsertQuery before the per-language info inserts, and both methods build SQL text and
 * run it on the primary template.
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
public class BusinessUnitMigrator extends BaseRepository {

    public void migrate() throws SQLException {
        List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM businessunit");
        if (!CollectionHelper.isEmpty(result)) {
            for (Map<String, Object> map : result) {
                String misc = null;
                Integer id = (Integer) map.get("ID_BU");
                String matchCode = (String) map.get("BU_Matchcode");
                // The misc column arrives as raw bytes and is decoded as UTF-8 only when present,
                // so a null blob leaves misc null and it is written as NULL.
                byte[] blob = (byte[]) map.get("DBU_Misc");
                if (blob != null) {
                    misc = new String(blob, StandardCharsets.UTF_8);
                }
                generateBUInsertQuery(id, matchCode, misc);
                for (Language language : Language.values()) {
                    // Reads BU_Name_GB and then BU_Name_GE, following the Language declaration
                    // order.
                    String name = (String) map.get(getFieldNameByLang("BU_Name", language));
                    generateBUInfoInsertQuery(id, name, language);
                }
            }
        }
    }

    /**
     * datecreated is the current day, not a source timestamp. Match code and misc are escaped and
     * quoted, or written as NULL when absent.
     */
    protected void generateBUInsertQuery(Integer ID, String matchCode, String misc) {
        Date date = new Date(System.currentTimeMillis());
        StringBuffer query = new StringBuffer();
        query.append("insert into business_unit (id, datecreated, datemodified, version, match_code,  misc, created_by, modified_by)");
        query.append("\tvalues").append("\t(").append(ID).append(",").append("'").append(date.toString()).append("'").append(",")
           .append("NULL").append(",").append(version).append(",");
        if (matchCode == null) {
            query.append("NULL").append(",");
        } else {
            query.append("'").append(SQLUtil.escape(matchCode)).append("'").append(",");
        }
        if (misc == null) {
            query.append("NULL").append(",");
        } else {
            misc = SQLUtil.escape(misc);
            query.append("'").append(misc).append("'").append(",");
        }
        query.append("NULL").append(",").append("NULL").append(")");
        jdbcPrimaryTemplate.update(query.toString());
    }

    protected void generateBUInfoInsertQuery(Integer ID, String name, Language language) {
        StringBuffer query = new StringBuffer();
        query.append("insert into business_unit_info(`business_unit_id`, `name`, `language_id`)")
           .append("\tvalues").append("\t(").append(ID).append(",");
        // Null or blank names become 'N/A', so every language still gets an info row.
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
