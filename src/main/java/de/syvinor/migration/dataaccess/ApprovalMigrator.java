/*
 * Reads every row of the un_assimilierungsliste table from the secondary database through the
 * inherited secondary template.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ApprovalMigrator extends BaseRepository {

	   public void migrate() throws SQLException {
	        List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM un_assimilierungsliste");
	        if (!CollectionHelper.isEmpty(result)) {
	        }
	    }
	
}
