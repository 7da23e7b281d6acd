CREATE TABLE IF NOT EXISTS calc_area_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    did VARCHAR(64),
    job_start_time VARCHAR(14),
    job_end_time VARCHAR(14),
    step INT,
    param TEXT,
    result TEXT
);
