/*
 * Builds the pooled connection to the new database from the spring.datasource properties and
 * exposes it both as the primary DataSource and through a JdbcTemplate named jdbcPrimaryTemplate,
 * the name the tests inject it by. A missing property makes getRequiredProperty throw, so the
 * context fails to start instead of running with defaults.
 */
package de.syvinor.migration.config;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class NewDatabaseConfig {

    /**
     * Names HikariDataSource.close as the destroy method, so the pool's connections are shut when
     * the context closes.
     */
    private static final String HIKARICP_CLOSE_METHOD = "close";

    @Bean(name = "jdbcPrimaryTemplate")
    public JdbcTemplate jdbcTemplate(Environment env) {
        return new JdbcTemplate(dataSource(env));
    }

    @Primary
    @Bean(name = "primaryDatasource", destroyMethod = HIKARICP_CLOSE_METHOD)
    DataSource dataSource(Environment env) {
        HikariConfig dataSourceConfig = new HikariConfig();
        dataSourceConfig.setDriverClassName(env.getRequiredProperty("spring.datasource.driverClassName"));
        dataSourceConfig.setJdbcUrl(env.getRequiredProperty("spring.datasource.url"));
        dataSourceConfig.setUsername(env.getRequiredProperty("spring.datasource.username"));
        dataSourceConfig.setPassword(env.getRequiredProperty("spring.datasource.password"));
        // The pool size is parsed with Integer.valueOf, so a non-numeric value stops startup with
        // a NumberFormatException.
        dataSourceConfig.setMaximumPoolSize(Integer.valueOf(env.getRequiredProperty("spring.datasource.maximumPoolSize")));
        dataSourceConfig.setConnectionTestQuery(env.getRequiredProperty("spring.datasource.validation-query"));
        return new HikariDataSource(dataSourceConfig);
    }

}
