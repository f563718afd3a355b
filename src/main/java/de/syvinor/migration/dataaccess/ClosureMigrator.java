/*
 * Copies each source verschluesse row into the target closure table and adds one closure_info row
 * per Language with the closure's name. For each row, migrate casts the diameter and the
 * referenced ids, resolves the last admin's name to a person id through getUserID, and decodes the
 * remarks blob as UTF-8. It uses the day of the row's timestamp, or the current day, as the
 * creation date. generateInsertQuery writes the base row first and generateInfoInsertQuery writes
 * the names after, each as SQL text run on the primary template.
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
public class ClosureMigrator extends BaseRepository {

    public void migrate() throws SQLException {
        List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM verschluesse");
        if (!CollectionHelper.isEmpty(result)) {
            for (Map<String, Object> map : result) {
                String remarks = null;
                Integer ID = (Integer) map.get("ID");
                Integer materialID = (Integer) map.get("ID_Material");
                Integer gasketID = (Integer) map.get("ID_Dichtung");
                // The cast requires the driver to return Durchmesser as a Float; any other numeric
                // type throws ClassCastException.
                Float diameter = (Float) map.get("Durchmesser");
                Integer coatingInside = (Integer) map.get("ID_Beschichtung_innen");
                Integer coatingOutside = (Integer) map.get("ID_Beschichtung_aussen");
                Timestamp TS_verschluesse = (Timestamp) map.get("TS_verschluesse");
                String LA_verschluesse = (String) map.get("LA_verschluesse");
                // The lookup runs only for a non-null admin name and queries the secondary
                // database once per row. It throws if the name matches no person or several.
                Integer AdminID = LA_verschluesse != null ? getUserID(LA_verschluesse) : null;
                byte[] blob = (byte[]) map.get("Bemerkungen");
                if (blob != null) {
                    remarks = new String(blob, StandardCharsets.UTF_8);
                }
                // The arguments are passed in parameter order, and generateInsertQuery rearranges
                // them to match its column list.
                generateInsertQuery(ID, coatingInside, coatingOutside, materialID, gasketID, diameter, remarks,
                   TS_verschluesse == null ? new Date(System.currentTimeMillis()) : new Date(TS_verschluesse.getTime()), AdminID);
                for (Language language : Language.values()) {
                    String description = (String) map.get(getFieldNameByLang("Name", language));
                    generateInfoInsertQuery(ID, description, language);
                }
            }
        }
    }

    public void generateInsertQuery(Integer id, Integer coatingInside, Integer coatingOutside, Integer materialID, Integer gasketID, Float diameter,
      String remarks, Date date, Integer AdminID) {

        StringBuffer query = new StringBuffer();
        // Values are appended in the order of this column list, so a new column needs an append at
        // the same position.
        query.append("INSERT INTO `closure` (`id`, `datecreated`, `datemodified`, `version`, `diameter`,`remarks`,`inside_coating_id`,`outside_coating_id`,`gasket_id`,`material_id`, `created_by`, `modified_by` ) VALUES ( ");
        query.append(id).append(", ");
        query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

        if (diameter == null) {
            query.append("NULL").append(",");
        } else {
            // A Float is appended through its toString and left unquoted, so a diameter of 12.5
            // appears as 12.5.
            query.append(diameter).append(",");
        }

        if (remarks == null) {
            query.append("NULL").append(",");
        } else {
            remarks = SQLUtil.escape(remarks);
            query.append("'").append(remarks).append("'").append(",");
        }

        if (coatingInside == null) {
            query.append("NULL").append(",");
        } else {
            query.append(coatingInside).append(",");
        }

        if (coatingOutside == null) {
            query.append("NULL").append(",");
        } else {
            query.append(coatingOutside).append(",");
        }

        if (gasketID == null) {
            query.append("NULL").append(",");
        } else {
            query.append(gasketID).append(",");
        }

        if (materialID == null) {
            query.append("NULL").append(",");
        } else {
            query.append(materialID).append(",");
        }

        // The resolved admin id fills created_by, and modified_by is always NULL.
        if (AdminID == null) {
            query.append("NULL").append(",");
        } else {
            query.append(AdminID).append(",");
        }

        query.append("NULL )");
        jdbcPrimaryTemplate.update(query.toString());
    }

    /**
     * Null or blank names are stored as 'N/A'; others are escaped and quoted, with language_id
     * taken from the numeric Language value.
     */
    public void generateInfoInsertQuery(Integer ID, String name, Language language) {
        StringBuffer query = new StringBuffer();
        query.append("insert into closure_info (`closure_id`, `name`, `language_id`)")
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
