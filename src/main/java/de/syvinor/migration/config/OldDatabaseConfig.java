/*
 * Builds the connection pool and the JdbcTemplate for the secondary database, which the migrators
 * read from. Driver, URL, credentials, pool size and validation query all come from environment
 * properties.
 */
package de.syvinor.migration.config;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class OldDatabaseConfig {

    /**
     * Names the HikariDataSource method that Spring calls to close the pool when the context shuts
     * down.
     */
    private static final String HIKARICP_CLOSE_METHOD = "close";

    @Bean(name = "jdbcSecondaryTemplate")
    public JdbcTemplate jdbcTemplate(Environment env) {
        // Inside a @Configuration class, Spring routes this call to the singleton dataSource bean,
        // so the template shares one pool.
        return new JdbcTemplate(dataSource(env));
    }

    @Bean(name = "secondaryDatasource", destroyMethod = HIKARICP_CLOSE_METHOD)
    DataSource dataSource(Environment env) {
        HikariConfig dataSourceConfig = new HikariConfig();
        // Each getRequiredProperty call throws IllegalStateException when its key is absent, so
        // all six settings must be configured.
        dataSourceConfig.setDriverClassName(env.getRequiredProperty("spring.secondDatasource.driverClassName"));
        dataSourceConfig.setJdbcUrl(env.getRequiredProperty("spring.secondDatasource.url"));
        dataSourceConfig.setUsername(env.getRequiredProperty("spring.secondDatasource.username"));
        dataSourceConfig.setPassword(env.getRequiredProperty("spring.secondDatasource.password"));
        // Integer.valueOf throws NumberFormatException when the value is not a whole number, and
        // that stops context startup.
        dataSourceConfig.setMaximumPoolSize(Integer.valueOf(env.getRequiredProperty("spring.secondDatasource.maximumPoolSize")));
        dataSourceConfig.setConnectionTestQuery(env.getRequiredProperty("spring.secondDatasource.validation-query"));
        return new HikariDataSource(dataSourceConfig);
    }

}
