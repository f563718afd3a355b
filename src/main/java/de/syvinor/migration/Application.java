/*
 * Boots a Spring application with the startup banner turned off. Once the context is ready, it
 * looks up the DatabaseMigrator bean and calls its migrate method, so each start of the program
 * performs one migration pass.
 */
package de.syvinor.migration;

import de.syvinor.migration.service.DatabaseMigrator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
public class Application implements CommandLineRunner {

	private static Logger LOG = LoggerFactory.getLogger(Application.class);

	@Autowired
	private ApplicationContext applicationContext;

	public static void main(String[] args) {
		SpringApplication springApplication = new SpringApplication(Application.class);
		springApplication.setShowBanner(false);
		springApplication.run(args);
	}

	@Override
	public void run(String... args) throws Exception {
		// The migrator is fetched from the context when run is called, not injected as a field.
		// Any exception thrown by migrate propagates out of run.
		DatabaseMigrator databaseMigrator = applicationContext.getBean(DatabaseMigrator.class);
		databaseMigrator.migrate();
	}
}
