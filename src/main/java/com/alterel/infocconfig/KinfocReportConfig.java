package com.alterel.infocconfig;

import com.alterel.kinfoc.base.InfocBaseConfigurer;

/**
 * This app's reporting config.
 */
public class KinfocReportConfig extends InfocBaseConfigurer {
}
