/*
 * Copies each un_verpanweisung row into un_packaging_instruction, carrying text columns and two
 * float volumes with no per-language rows. migrate reads every source column by name and hands
 * them to generateInsertQuery, which builds a single INSERT with the run date as datecreated and
 * NULL audit columns. Each row becomes its own update on the primary template.
 */
package de.syvinor.migration.dataaccess;

import de.syvinor.migration.common.CollectionHelper;
import de.syvinor.migration.common.SQLUtil;

import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class PackagingInstructionMigrator extends BaseRepository
{
	public void migrate() throws SQLException
	{
		List<Map<String, Object>> result = jdbcSecondaryTemplate.queryForList("SELECT * FROM un_verpanweisung");

		if (!CollectionHelper.isEmpty(result))
		{
			for (Map<String, Object> map : result)
			{

				Integer ID = (Integer) map.get("ID_un_verpanweisung");
				String Transportrecht = (String) map.get("Transportrecht");
				String VerpVorschrift = (String) map.get("VerpVorschrift");
				String VerpAussen = (String) map.get("VerpAussen");
				String VerpInnen = (String) map.get("VerpInnen");
				String BME_VP = (String) map.get("BME_VP");
				// The volumes are cast to Float, so the driver must return them as Float and not
				// Double or BigDecimal, or the cast fails.
				Float VolVerGrpII = (Float) map.get("VolVerGrpII");
				Float VolVerGrpIII = (Float) map.get("VolVerGrpIII");

				generateInsertQuery(ID, Transportrecht, VerpVorschrift, VerpAussen, VerpInnen, BME_VP, VolVerGrpII,
						VolVerGrpIII);
			}

		}
	}

	protected void generateInsertQuery(Integer ID, String Transportrecht, String VerpVorschrift, String VerpAussen,
			String VerpInnen, String BME_VP, Float VolVerGrpII, Float VolVerGrpIII)
	{

		Date date = new Date(System.currentTimeMillis());

		StringBuffer query = new StringBuffer();
		// The column order here differs from the parameter order, and the appends below follow
		// this column list, so a change to one must be made to both.
		query.append("INSERT INTO `un_packaging_instruction` (`id`, `datecreated`, `datemodified`, `version`,"
				+ "\n  `bme`, `pack_inside`, `pack_outside`, `transport_law`, `verp_provision`,"
				+ "\n  `vol_ver_grp_ii`, `vol_ver_grp_iii`, `created_by`, `modified_by` ) VALUES ( ");

		query.append(ID).append(", ");

		// datecreated is the run date for every row because the source timestamp is not read.
		query.append("'").append(date.toString()).append("'").append(", ").append("NULL, ").append(version).append(", ");

		// BME_VP fills bme first, then VerpInnen fills pack_inside and VerpAussen fills
		// pack_outside, matching the column list and not the argument order.
		if (BME_VP == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(BME_VP)).append("'").append(",");
		}
		if (VerpInnen == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(VerpInnen)).append("'").append(",");
		}

		if (VerpAussen == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(VerpAussen)).append("'").append(",");
		}
		if (Transportrecht == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(Transportrecht)).append("'").append(",");
		}
		if (VerpVorschrift == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append("'").append(SQLUtil.escape(VerpVorschrift)).append("'").append(",");
		}
		if (VolVerGrpII == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			// Floats are appended unquoted through Float.toString, so 2.5f renders as 2.5 and
			// values of ten million or more use exponent form such as 1.0E7.
			query.append(VolVerGrpII).append(",");
		}
		if (VolVerGrpIII == null)
		{
			query.append("NULL").append(",");
		}
		else
		{
			query.append(VolVerGrpIII).append(",");
		}

		// Both audit columns are NULL because the source table gives no admin name.
		query.append("NULL, NULL )");

		jdbcPrimaryTemplate.update(query.toString());
	}

}
