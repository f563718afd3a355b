-- Stand-in for the legacy database: every table that the migrators read, with the columns they
-- ask for, and a few rows each (blank names, quotes and backslashes, umlauts, missing timestamps
-- and last admins). Loaded by databases.sh beside this file.

CREATE TABLE personen (ID_Personen INT PRIMARY KEY, NAME VARCHAR(100));
INSERT INTO personen VALUES (7, 'Meier'), (8, 'Schulz'), (9, 'Wagner');

CREATE TABLE _sparten_vps (ID INT PRIMARY KEY, LastAdmin VARCHAR(100));
INSERT INTO _sparten_vps VALUES (1, 'Meier'), (2, 'Schulz'), (3, NULL);

CREATE TABLE countries (ID INT PRIMARY KEY, Matchcode VARCHAR(20), Name_GB VARCHAR(100), Name_GE VARCHAR(100));
INSERT INTO countries VALUES (49, 'DE', 'Germany', 'Deutschland'), (43, 'AT', '', 'Österreich');

CREATE TABLE firmen_kategorie (ID INT PRIMARY KEY, Beschreibung BLOB, TS_firmen_kategorie DATETIME,
  Bezeichnung_GB VARCHAR(100), Bezeichnung_GE VARCHAR(100));
INSERT INTO firmen_kategorie VALUES (1, 'Liefert Fässer ''ab Werk''', '2015-03-04 10:20:00', 'Supplier', 'Lieferant'),
  (2, NULL, NULL, 'Customer''s agent', 'Kunde');

CREATE TABLE firmen (ID INT PRIMARY KEY, Name VARCHAR(100), Street VARCHAR(100), PstCode VARCHAR(10),
  City VARCHAR(100), Tel VARCHAR(30), Fax VARCHAR(30), web VARCHAR(100), ID_Countries INT);
INSERT INTO firmen VALUES (10, 'O''Neil \\ Söhne', 'Hauptstraße 1', '10115', 'Berlin', '030 123', '030 124 ''Verkauf''', 'www.oneil.de', 49),
  (11, 'Alpen GmbH', 'Ring 2', '1010', 'Wien', NULL, NULL, NULL, 43);

CREATE TABLE _firmen_firmen_kategorie (ID_firmen INT, ID_firmen_kategorie INT);
INSERT INTO _firmen_firmen_kategorie VALUES (10, 1), (10, 2), (11, 2);

CREATE TABLE businessunit (ID_BU INT PRIMARY KEY, BU_Matchcode VARCHAR(20), DBU_Misc BLOB,
  BU_Name_GB VARCHAR(100), BU_Name_GE VARCHAR(100));
INSERT INTO businessunit VALUES (3, 'PKG', 'Fässer & Kanister', 'Packaging', 'Verpackung'), (4, 'CHEM', NULL, 'Chemicals', 'Chemie');

CREATE TABLE werkstoffe (ID INT PRIMARY KEY, LA_werkstoffe VARCHAR(100), TS_werkstoffe DATETIME,
  Matchcode VARCHAR(20), Sonstiges BLOB, MaterialName_GB VARCHAR(100), MaterialName_GE VARCHAR(100));
INSERT INTO werkstoffe VALUES (5, 'Meier', '2014-01-02 08:00:00', 'ST', 'It''s 50\\50', 'Steel', 'Stahl'),
  (6, NULL, NULL, 'AL', NULL, 'Aluminium', 'Aluminium');

CREATE TABLE dichtungen (ID INT PRIMARY KEY, TS_dichtungen DATETIME, Dicke FLOAT, Umfang FLOAT, Verwendung BLOB,
  Beschreibung_GB VARCHAR(100), Beschreibung_GE VARCHAR(100));
INSERT INTO dichtungen VALUES (20, '2013-05-06 12:00:00', 1.5, 12.25, 'for the ''lid''', 'Rubber ring', 'Gummiring'),
  (21, NULL, NULL, NULL, NULL, 'Cork', 'Kork');

CREATE TABLE beschichtung (ID INT PRIMARY KEY, LA_beschichtung VARCHAR(100), TS_beschichtung DATETIME,
  IL_Type VARCHAR(20), IL_Hierachie VARCHAR(20), Verwendung TEXT, Bemerkungen BLOB,
  NAME_GB VARCHAR(100), NAME_GE VARCHAR(100));
INSERT INTO beschichtung VALUES (30, 'Schulz', '2012-07-08 09:00:00', 'EP', 'H1', 'inside', 'food safe', 'Epoxy', 'Epoxid'),
  (31, NULL, NULL, NULL, NULL, NULL, NULL, 'Zinc', 'Zink');

CREATE TABLE verschluesse (ID INT PRIMARY KEY, ID_Material INT, ID_Dichtung INT, Durchmesser FLOAT,
  ID_Beschichtung_innen INT, ID_Beschichtung_aussen INT, TS_verschluesse DATETIME, LA_verschluesse VARCHAR(100),
  Bemerkungen BLOB, Name_GB VARCHAR(100), Name_GE VARCHAR(100));
INSERT INTO verschluesse VALUES (40, 5, 20, 56.5, 30, 31, '2011-01-10 07:30:00', 'Meier', 'screw', 'Screw cap', 'Schraubdeckel'),
  (41, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Plug', 'Stopfen');

CREATE TABLE kupplungen (ID INT PRIMARY KEY, ID_Material INT, ID_Dichtung INT, Rohrdurchmesser INT,
  Timestamp_kupplungen DATETIME, LastAdmin_kupplungen VARCHAR(100), Sonstiges BLOB,
  Kupplung_GB VARCHAR(100), Kupplung_GE VARCHAR(100));
INSERT INTO kupplungen VALUES (50, 6, 21, 80, '2010-09-09 10:00:00', 'Schulz', 'DN ''80'' C:\\pipe', 'Camlock', 'Kamlock'),
  (51, NULL, NULL, NULL, NULL, NULL, NULL, 'Flange', 'Flansch');

CREATE TABLE griffe (ID INT PRIMARY KEY, Griffe_Bemerkung BLOB, Griffe_GB VARCHAR(100), Griffe_GE VARCHAR(100));
INSERT INTO griffe VALUES (60, 'Tom''s grip', 'Grip', 'Griff'), (61, NULL, 'Bail', 'Bügel');

CREATE TABLE exzone (Exzone_ID INT PRIMARY KEY, ExzoneNo VARCHAR(20), Sonstiges TEXT, `Timestamp` DATETIME,
  Exzone_GB VARCHAR(100), Exzone_GE VARCHAR(100));
INSERT INTO exzone VALUES (70, '1', 'gas ''IIB''', '2016-04-05 11:00:00', 'Zone one', 'Zone eins'),
  (71, '2', NULL, NULL, 'Zone two', 'Zone zwei');

CREATE TABLE aggregat (ID INT PRIMARY KEY, Aggregat_GB VARCHAR(100), Aggregat_GE VARCHAR(100));
INSERT INTO aggregat VALUES (1, 'liquid', 'flüssig'), (2, 'solid', 'fest');

CREATE TABLE packm_form (ID_packm_form INT PRIMARY KEY, CODE VARCHAR(20), SONSTIGES TEXT,
  FORM_GB VARCHAR(100), FORM_GE VARCHAR(100));
INSERT INTO packm_form VALUES (80, '1A1', 'steel drum', 'Drum', 'Fass'), (81, '4G', NULL, 'Box', 'Kiste');

CREATE TABLE pallet_types (ID_PalletTypes INT PRIMARY KEY, PalletTypes_GB VARCHAR(100), PalletTypes_GE VARCHAR(100));
INSERT INTO pallet_types VALUES (90, 'Euro pallet', 'Europalette'), (91, 'Industrial pallet', 'Industriepalette');

CREATE TABLE un_pruefmedium (ID INT PRIMARY KEY, CODE VARCHAR(20), Sonstiges BLOB,
  Medium_GB VARCHAR(100), Medium_GE VARCHAR(100));
INSERT INTO un_pruefmedium VALUES (100, 'W', 'tap water', 'Water', 'Wasser'), (101, 'G', NULL, 'Glycol', 'Glykol');

CREATE TABLE process (ID_Process INT PRIMARY KEY, LastAdmin_Process VARCHAR(100), TS_process DATETIME,
  Process_Remarks TEXT, Process_GB VARCHAR(100), Process_GE VARCHAR(100));
INSERT INTO process VALUES (110, 'Meier', '2017-06-07 08:00:00', 'yearly', 'Audit', 'Prüfung'),
  (111, NULL, NULL, NULL, 'Filling', 'Abfüllung');

CREATE TABLE news (ID_News INT PRIMARY KEY, LastAdmin_News VARCHAR(100), `Timestamp` DATETIME, News_Remarks TEXT,
  News_Date DATE, Expiration_Date DATE, News_Headline_GB VARCHAR(200), News_Headline_GE VARCHAR(200),
  News_GB BLOB, News_GE BLOB);
INSERT INTO news VALUES (120, 'Schulz', '2018-02-03 09:00:00', 'intern', '2018-02-01', '2018-12-31',
  'New site', 'Neuer Standort', 'Opened', 'Eröffnet'),
  (121, NULL, NULL, NULL, NULL, NULL, 'Holiday', 'Urlaub', NULL, 'Geschlossen');

CREATE TABLE un_assimilierungsliste (ID INT PRIMARY KEY, Seite_Assim_Liste INT, UN_Nr INT, Benennung TEXT,
  Klasse VARCHAR(10), Klassifizierungscode VARCHAR(10), Verpackungsgruppe VARCHAR(10), CAS VARCHAR(20),
  AssimilierungsCode INT, TS_assimilierungsliste DATETIME);
INSERT INTO un_assimilierungsliste VALUES (130, 12, 1203, 'Benzin', '3', 'F1', 'II', '86290-81-5', 1, '2019-03-04 10:00:00'),
  (131, NULL, 1830, 'Schwefelsäure', '8', 'C1', NULL, NULL, NULL, NULL);

CREATE TABLE un_verpanweisung (ID_un_verpanweisung INT PRIMARY KEY, Transportrecht VARCHAR(20),
  VerpVorschrift VARCHAR(20), VerpAussen VARCHAR(100), VerpInnen VARCHAR(100), BME_VP VARCHAR(100),
  VolVerGrpII FLOAT, VolVerGrpIII FLOAT);
INSERT INTO un_verpanweisung VALUES (140, 'ADR', 'P001', 'steel drum', 'glass', 'see 4.1', 2.5, 30),
  (141, 'IMDG', 'P002', NULL, NULL, NULL, NULL, NULL);
