#!/usr/bin/env bash
# Stand-in for the legacy MySQL server: a MariaDB from Debian's packages on this machine serves
# the legacy database (its content is the stand-in legacy-database.sql beside this script) and
# the new database, emptied and given the schema of src/main/sql/new-database.sql on every run.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null
fi

mariadb <<'SQL'
DROP DATABASE IF EXISTS migration_legacy;
DROP DATABASE IF EXISTS migration_new;
CREATE DATABASE migration_legacy CHARACTER SET utf8mb4;
CREATE DATABASE migration_new CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'migration'@'localhost' IDENTIFIED BY 'migration';
GRANT ALL ON migration_legacy.* TO 'migration'@'localhost';
GRANT ALL ON migration_new.* TO 'migration'@'localhost';
SQL
mariadb --default-character-set=utf8mb4 migration_legacy < "$here/legacy-database.sql"
mariadb --default-character-set=utf8mb4 migration_new < "$here/../src/main/sql/new-database.sql"
