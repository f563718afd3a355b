/*
 * Copies each source beschichtung row into the target coating table and writes one coating_info
 * row per Language holding the coating's description. migrate collects the type and hierarchy
 * codes, the usage and the remarks, and resolves the last admin to a person id via getUserID. It
 * uses the day of the row's timestamp, or the current day, as the creation date, then inserts the
 * base row followed by its info rows. Statements are built as text and run on the primary
 * template.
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
public class CoatingMigration extends BaseRepository {

    public void migrate() throws SQLException {
        List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM beschichtung");
        if (!CollectionHelper.isEmpty(result)) {
            for (Map<String, Object> map : result) {
                String remark = null;
                Integer ID = (Integer) map.get("ID");
                String LA_beschichtung = (String) map.get("LA_beschichtung");
                Timestamp  TS_beschichtung = (Timestamp) map.get("TS_beschichtung");
                String IL_Type = (String) map.get("IL_Type");
                String IL_Hierachie = (String) map.get("IL_Hierachie");
                String utilisation = (String) map.get("Verwendung");
                byte[] blob = (byte[]) map.get("Bemerkungen");
                // The lookup runs only when LA_beschichtung is set. A name that matches no person
                // or several throws, which aborts migrate at this row.
                Integer AdminID = LA_beschichtung != null ? getUserID(LA_beschichtung) : null;
                if (blob != null) {
                    remark = new String(blob, StandardCharsets.UTF_8);
                }
                generateInsertQuery(ID, AdminID, IL_Hierachie, IL_Type, utilisation, remark,TS_beschichtung == null ? new Date(System.currentTimeMillis()) : new Date(TS_beschichtung.getTime()));
                for (Language language : Language.values()) {
                    // Reads NAME_GB and then NAME_GE, and the value lands in the description
                    // column of coating_info.
                    String name = (String) map.get(getFieldNameByLang("NAME", language));
                    generateInfoInsertQuery(ID, name, language);
                }
            }
        }
    }

    /**
     * Parameter order differs from column order: IL_Type fills sw_code_coating, IL_Hierachie fills
     * sw_code_hierarchy, and AdminID fills created_by.
     */
    public void generateInsertQuery(Integer id, Integer AdminID, String IL_Hierachie, String IL_Type, String  utilisation, String  remark, Date date) {

        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO `coating` (`id`, `datecreated`, `datemodified`, `version`, `sw_code_coating`,`sw_code_hierarchy`,`utilisation`, `remarks`, `created_by`, `modified_by` ) VALUES ( ");
        query.append(id).append(", ");
        query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

        // A missing type is written as an empty string instead of NULL, unlike the other optional
        // columns here.
        if (IL_Type == null) {
            query.append("''").append(",");
        } else {
            query.append("'").append(SQLUtil.escape(IL_Type)).append("'").append(",");
        }

        if (IL_Hierachie == null) {
            query.append("NULL").append(",");
        } else {
            query.append("'").append(SQLUtil.escape(IL_Hierachie)).append("'").append(",");
        }

        if (utilisation == null) {
            query.append("NULL").append(",");
        } else {
            utilisation = SQLUtil.escape(utilisation);
            query.append("'").append(utilisation).append("'").append(",");
        }

        // remark comes from the Bemerkungen blob decoded as UTF-8 and is escaped like the other
        // text values.
        if (remark == null) {
            query.append("NULL").append(",");
        } else {
            remark = SQLUtil.escape(remark);
            query.append("'").append(remark).append("'").append(",");
        }

        if (AdminID == null) {
            query.append("NULL").append(",");
        } else {
            query.append(AdminID).append(",");
        }

        // Closes the values with NULL for modified_by.
        query.append("NULL )");
        jdbcPrimaryTemplate.update(query.toString());
    }

    public void generateInfoInsertQuery(Integer ID, String description, Language language) {
        StringBuffer query = new StringBuffer();
        query.append("insert into coating_info (`coating_id`, `description`, `language_id`)")
           .append("\tvalues").append("\t(").append(ID).append(",");
        // Null or blank descriptions are stored as 'N/A', so every language still gets a row.
        if (StringHelper.isBlank(description)) {
            query.append("'").append("N/A").append("'").append(",");
        } else {
            description = SQLUtil.escape(description);
            query.append("'").append(description).append("'").append(",");
        }
        query.append(language.getValue()).append(")");
        jdbcPrimaryTemplate.update(query.toString());
    }
}
