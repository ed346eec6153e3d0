package com.alterel.infocconfig;

import com.alterel.kinfoc.base.InfocServerControllerBase;

/**
 * This app's report server settings.
 */
public class KinfocServerConfig extends InfocServerControllerBase {
}
