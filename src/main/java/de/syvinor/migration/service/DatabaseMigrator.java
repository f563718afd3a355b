/*
 * migrate() is the single entry point: it calls migrate() on each of the twenty injected migrators
 * once, in the listed order, and that order is the only coordination between them, since this
 * class passes no data from one step to the next. Tables whose migrated rows carry ids of other
 * tables are placed after those tables. An SQLException from any step ends the run there, and the
 * steps after it are not run.
 */
package de.syvinor.migration.service;

import de.syvinor.migration.dataaccess.AggregateStateMigrator;
import de.syvinor.migration.dataaccess.ApprovalMigrator;
import de.syvinor.migration.dataaccess.AssimilationListMigrator;
import de.syvinor.migration.dataaccess.BusinessUnitMigrator;
import de.syvinor.migration.dataaccess.ClosureMigrator;
import de.syvinor.migration.dataaccess.CoatingMigration;
import de.syvinor.migration.dataaccess.CompanyCategoryMigrator;
import de.syvinor.migration.dataaccess.CompanyMigrator;
import de.syvinor.migration.dataaccess.CountryMigrator;
import de.syvinor.migration.dataaccess.CouplingMigrator;
import de.syvinor.migration.dataaccess.ExZoneMigrator;
import de.syvinor.migration.dataaccess.GasketMigrator;
import de.syvinor.migration.dataaccess.HandleMigrator;
import de.syvinor.migration.dataaccess.MaterialMigration;
import de.syvinor.migration.dataaccess.NewsMigration;
import de.syvinor.migration.dataaccess.PackagingFormMigrator;
import de.syvinor.migration.dataaccess.PackagingInstructionMigrator;
import de.syvinor.migration.dataaccess.PaletteTypeMigrator;
import de.syvinor.migration.dataaccess.ProcessMigration;
import de.syvinor.migration.dataaccess.TestMediumMigrator;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Runs every migrator of dataaccess, referenced rows first.
 */
@Service
public class DatabaseMigrator {

	@Autowired
	private CountryMigrator countryMigrator;
	@Autowired
	private CompanyCategoryMigrator companyCategoryMigrator;
	@Autowired
	private CompanyMigrator companyMigrator;
	@Autowired
	private BusinessUnitMigrator businessUnitMigrator;
	@Autowired
	private MaterialMigration materialMigration;
	@Autowired
	private GasketMigrator gasketMigrator;
	@Autowired
	private CoatingMigration coatingMigration;
	@Autowired
	private ClosureMigrator closureMigrator;
	@Autowired
	private CouplingMigrator couplingMigrator;
	@Autowired
	private HandleMigrator handleMigrator;
	@Autowired
	private ExZoneMigrator exZoneMigrator;
	@Autowired
	private AggregateStateMigrator aggregateStateMigrator;
	@Autowired
	private PackagingFormMigrator packagingFormMigrator;
	@Autowired
	private PaletteTypeMigrator paletteTypeMigrator;
	@Autowired
	private TestMediumMigrator testMediumMigrator;
	@Autowired
	private ProcessMigration processMigration;
	@Autowired
	private NewsMigration newsMigration;
	@Autowired
	private AssimilationListMigrator assimilationListMigrator;
	@Autowired
	private PackagingInstructionMigrator packagingInstructionMigrator;
	@Autowired
	private ApprovalMigrator approvalMigrator;

	/**
	 * Calling this twice reruns every step, because nothing here checks whether a table was
	 * already filled.
	 */
	public void migrate() throws SQLException {
		// Countries go first because migrated addresses carry a country_id, such as 49 for the
		// Berlin address the tests read.
		countryMigrator.migrate();
		companyCategoryMigrator.migrate();
		// Companies follow countries and their categories, since each company gets an address with
		// a country and links in company_category_map.
		companyMigrator.migrate();
		businessUnitMigrator.migrate();
		// Materials, gaskets and coatings come before closures and couplings: a migrated closure
		// holds material_id, gasket_id and inside and outside coating ids, and a coupling holds
		// gasket_id and material_id.
		materialMigration.migrate();
		gasketMigrator.migrate();
		coatingMigration.migrate();
		closureMigrator.migrate();
		couplingMigrator.migrate();
		handleMigrator.migrate();
		exZoneMigrator.migrate();
		aggregateStateMigrator.migrate();
		packagingFormMigrator.migrate();
		paletteTypeMigrator.migrate();
		testMediumMigrator.migrate();
		processMigration.migrate();
		newsMigration.migrate();
		assimilationListMigrator.migrate();
		packagingInstructionMigrator.migrate();
		approvalMigrator.migrate();
	}
}
