-- Schema of the new database: the tables and columns that the migrators of dataaccess write.

CREATE TABLE country (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  match_code VARCHAR(255), created_by INT, modified_by INT);
CREATE TABLE country_info (country_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE company_category (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  remarks TEXT, created_by INT, modified_by INT);
CREATE TABLE company_category_info (company_category_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE address (id INT AUTO_INCREMENT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  city VARCHAR(255), street VARCHAR(255), zip_code VARCHAR(255), country_id INT, created_by INT, modified_by INT);
CREATE TABLE company (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  fax VARCHAR(255), name VARCHAR(255), phone VARCHAR(255), vendor_number VARCHAR(255), website VARCHAR(255),
  address_id INT, created_by INT, modified_by INT);
CREATE TABLE company_category_map (company_id INT, company_category_id INT);

CREATE TABLE business_unit (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  match_code VARCHAR(255), misc TEXT, created_by INT, modified_by INT);
CREATE TABLE business_unit_info (business_unit_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE material (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  match_code VARCHAR(255), remarks TEXT, created_by INT, modified_by INT);
CREATE TABLE material_info (material_id INT, name VARCHAR(255), short_name VARCHAR(255), language_id INT);

CREATE TABLE gasket (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  circumference FLOAT, thickness FLOAT, utilisation TEXT, created_by INT, modified_by INT);
CREATE TABLE gasket_info (gasket_id INT, description VARCHAR(255), language_id INT);

CREATE TABLE coating (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  sw_code_coating VARCHAR(255), sw_code_hierarchy VARCHAR(255), utilisation TEXT, remarks TEXT,
  created_by INT, modified_by INT);
CREATE TABLE coating_info (coating_id INT, description VARCHAR(255), language_id INT);

CREATE TABLE closure (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  diameter FLOAT, remarks TEXT, inside_coating_id INT, outside_coating_id INT, gasket_id INT, material_id INT,
  created_by INT, modified_by INT);
CREATE TABLE closure_info (closure_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE coupling (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  pipe_diameter INT, gasket_id INT, material_id INT, others TEXT, created_by INT, modified_by INT);
CREATE TABLE coupling_info (coupling_id INT, description VARCHAR(255), language_id INT);

CREATE TABLE handle (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  remark TEXT, created_by INT, modified_by INT);
CREATE TABLE handle_info (handle_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE ex_zone (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  ex_zone_number VARCHAR(255), other TEXT, created_by INT, modified_by INT);
CREATE TABLE ex_zone_info (ex_zone_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE aggregate_state (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  created_by INT, modified_by INT);
CREATE TABLE aggregate_state_info (aggregate_state_id INT, state VARCHAR(255), language_id INT);

CREATE TABLE packaging_form (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  code VARCHAR(255), others TEXT, created_by INT, modified_by INT);
CREATE TABLE packaging_form_info (packaging_form_id INT, form VARCHAR(255), language_id INT);

CREATE TABLE palette_type (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  created_by INT, modified_by INT);
CREATE TABLE palette_type_info (palette_type_id INT, type VARCHAR(255), language_id INT);

CREATE TABLE test_medium (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  code VARCHAR(255), others TEXT, created_by INT, modified_by INT);
CREATE TABLE test_medium_info (test_medium_id INT, medium VARCHAR(255), language_id INT);

CREATE TABLE process (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  remarks TEXT, process_type INT, created_by INT, modified_by INT);
CREATE TABLE process_info (process_id INT, name VARCHAR(255), language_id INT);

CREATE TABLE news (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  news_date DATE, expiration_date DATE, remarks TEXT, created_by INT, modified_by INT);
CREATE TABLE news_info (news_id INT, title VARCHAR(255), text TEXT, language_id INT);

CREATE TABLE un_assimilation_list (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  assimilation_code INT, classification_code VARCHAR(255), classification_group VARCHAR(255), clazz VARCHAR(255),
  designation TEXT, packaging_group VARCHAR(255), cas VARCHAR(255), page_assim_list INT, un_nr INT,
  created_by INT, modified_by INT);

CREATE TABLE un_packaging_instruction (id INT PRIMARY KEY, datecreated DATE, datemodified DATE, version INT,
  bme VARCHAR(255), pack_inside VARCHAR(255), pack_outside VARCHAR(255), transport_law VARCHAR(255),
  verp_provision VARCHAR(255), vol_ver_grp_ii FLOAT, vol_ver_grp_iii FLOAT, created_by INT, modified_by INT);
