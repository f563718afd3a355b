/*
 * Moves each row of the source un_assimilierungsliste table into the target un_assimilation_list
 * table. migrate reads all source rows, casts their columns to Java types and hands them to
 * generateInsertQuery, which assembles one INSERT statement as text and runs it on the primary
 * template. The row's TS_assimilierungsliste timestamp supplies datecreated, and the current day
 * is used when it is missing.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.SQLUtil;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class AssimilationListMigrator extends BaseRepository {

    public void migrate() throws SQLException {
        List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM un_assimilierungsliste");
        if (!CollectionHelper.isEmpty(result)) {
           for (Map<String, Object> map : result){

                // These casts require the driver to return Integer, String and Timestamp for these
                // columns. Any other type throws ClassCastException, which ends migrate at that
                // row while earlier rows stay inserted.
                Integer ID = (Integer) map.get("ID");
                Integer Seite_Assim_Liste = (Integer) map.get("Seite_Assim_Liste");
                Integer UN_Nr  = (Integer) map.get("UN_Nr");
                String designation  = (String) map.get("Benennung");
                String clazz  = (String) map.get("Klasse");
                String classificationCode  = (String) map.get("Klassifizierungscode");
                String classificationGroup  = (String) map.get("Verpackungsgruppe");
                String CAS  = (String) map.get("CAS");
                Integer assimilationCode  = (Integer) map.get("AssimilierungsCode");
                Timestamp TS_assimilierungsliste = (Timestamp) map.get("TS_assimilierungsliste");
                // Converting to java.sql.Date means only the day part is written, because
                // Date.toString yields the yyyy-mm-dd form.
                generateInsertQuery(ID,Seite_Assim_Liste ,UN_Nr ,assimilationCode ,designation ,clazz ,classificationCode,classificationGroup,CAS,
                     TS_assimilierungsliste == null ? new Date(System.currentTimeMillis()) : new Date(TS_assimilierungsliste.getTime()) );
            }

        }
    }
    /**
     * Values are appended in the order of the column list. A nullable string is escaped and
     * quoted, or written as NULL; a nullable number is appended bare, or written as NULL.
     */
    protected void generateInsertQuery(Integer ID, Integer Seite_Assim_Liste, Integer UN_Nr, Integer assimilationCode, String designation ,String clazz,String classificationCode,
                                       String classificationGroup ,String CAS , Date date) {
        StringBuffer query = new StringBuffer();
        query.append("INSERT INTO `un_assimilation_list` (`id`, `datecreated`, `datemodified`, `version`,\n" +
                "  `assimilation_code`,  `classification_code`, `classification_group`, `clazz`,\n" +
                "  `designation`, `packaging_group`,`cas`, `page_assim_list`, `un_nr`, `created_by`, `modified_by`\n" +
                ") ");
        query.append(" VALUES ( ");
        query.append(ID).append(", ");
        query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");
        // assimilationCode is appended directly, so a null Integer becomes the word null, which
        // SQL also reads as NULL.
        query.append(assimilationCode).append(", ");

        if (classificationCode == null){
            query.append("NULL").append(",");
        }
        else{
            query.append("'").append(SQLUtil.escape(classificationCode)).append("'").append(",");
        }

        if (classificationGroup == null ){
            query.append("NULL").append(",");
        }
        else{
            query.append("'").append(SQLUtil.escape(classificationGroup)).append("'").append(",");
        }

        if (clazz == null) {
            query.append("NULL").append(",");
        } else {

            query.append("'").append(SQLUtil.escape(clazz)).append("'").append(",");

        }

        if (designation == null) {
            query.append("NULL").append(",");
        } else {
            designation = SQLUtil.escape(designation);
            query.append("'").append(designation).append("'").append(",");

        }

        if (classificationGroup == null) {
            query.append("NULL").append(",");
        } else {
            query.append("'").append(SQLUtil.escape(classificationGroup)).append("'").append(",");

        }

        if (CAS == null) {
            query.append("NULL").append(",");
        } else {
            query.append("'").append(SQLUtil.escape(CAS)).append("'").append(",");

        }
        if (Seite_Assim_Liste == null) {
            query.append("NULL").append(",");
        } else {
            // Numbers go in unquoted, so a page value of 12 is appended as 12 followed by a comma.
            query.append(Seite_Assim_Liste).append(",");

        }
        if (UN_Nr == null) {
            query.append("NULL").append(",");
        } else {
            query.append(UN_Nr).append(",");

        }

        // These two NULLs fill created_by and modified_by.
        query.append("NULL, ").append("NULL").append(" )");
        jdbcPrimaryTemplate.update(query.toString());
    }



}
