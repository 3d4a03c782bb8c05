CREATE TABLE IF NOT EXISTS agent (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    username VARCHAR(64),
    password VARCHAR(64),
    role VARCHAR(16),
    contract VARCHAR(255),
    manager_id INT,
    company_rate VARCHAR(16),
    manager_rate VARCHAR(16),
    own_rate VARCHAR(16),
    comment VARCHAR(255),
    status VARCHAR(16),
    creator INT,
    gmt_create DATETIME,
    gmt_modified DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS bank (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS customer (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS customer_account (
    id INT AUTO_INCREMENT PRIMARY KEY,
    customer_id INT,
    bank_id INT,
    account VARCHAR(64) NOT NULL,
    agent_id INT,
    creator INT,
    gmt_create DATETIME,
    gmt_modified DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS revenue (
    id INT AUTO_INCREMENT PRIMARY KEY,
    bank_id INT NOT NULL,
    year VARCHAR(8) NOT NULL,
    quarter VARCHAR(8) NOT NULL,
    currency VARCHAR(8),
    revenue VARCHAR(32),
    creator INT,
    gmt_create DATETIME,
    gmt_modified DATETIME,
    UNIQUE KEY uk_bank_year_quarter (bank_id, year, quarter)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS revenue_detail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    revenue_id INT NOT NULL,
    order_no VARCHAR(64),
    customer_account_id INT,
    currency VARCHAR(8),
    amount VARCHAR(32),
    creator INT,
    gmt_create DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS salary (
    id INT AUTO_INCREMENT PRIMARY KEY,
    revenue_detail_id INT,
    revenue_id INT,
    total_salary VARCHAR(32),
    comany_salary VARCHAR(32),
    manager_salary VARCHAR(32),
    manager_id INT,
    own_salary VARCHAR(32),
    own_id INT,
    creator INT,
    gmt_create DATETIME,
    gmt_modified DATETIME
) DEFAULT CHARSET = utf8mb4;
