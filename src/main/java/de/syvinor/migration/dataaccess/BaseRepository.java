/*
 * Serves as the shared base for the migrators. It holds the primary JdbcTemplate they write to and
 * the secondary one they read from, plus the version constant written into base rows. It also
 * provides helpers that build per-language column names and look up a person's id by admin name in
 * the secondary database.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.Language;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@Component
public class BaseRepository {

    @Autowired
    @Qualifier("jdbcPrimaryTemplate")
    protected JdbcTemplate jdbcPrimaryTemplate;

    @Autowired
    @Qualifier("jdbcSecondaryTemplate")
    protected JdbcTemplate jdbcSecondaryTemplate;


    public static final int version = 1;

    protected static final String DEFAULT_VAL_NOT_NULLABLE_FIELDS = "N/A";

    protected String getFieldNameByLang(String name, Language language)
    {
        // For BU_Name and English this yields BU_Name_GB.
        return String.format("%s_%s", name, language.getLanguage());
    }
    
    protected Integer getUserID( String LastAdmin){
       
        String query = new StringBuilder().append("SELECT `ID_Personen` FROM `personen` WHERE NAME IN (\n")
                .append("SELECT LastAdmin FROM `_sparten_vps` WHERE LastAdmin IS NOT NULL AND LastAdmin = ?")
                .append(")").toString();
        // queryForMap needs exactly one matching row. Zero rows or several throw
        // IncorrectResultSizeDataAccessException, which stops the calling migrator.
        Map<String, Object> mapResult =  jdbcSecondaryTemplate.queryForMap(query, LastAdmin);
        return (Integer) mapResult.get("ID_Personen");
        
    }


}
