/*
 * Shared constants for the flow package: string keys, Integer config values and Long module
 * identifiers that other classes read directly.
 */
package com.taltevo.rest.flow;

public interface FlowConstants {

	public final static String EVALURTE_TITLE = "evaluate";
	public final static String FLOW_STEP_NAME_PREFIX ="flow.stepname.";
	public final static Integer FLOW_CONFIG_VER = 0;
	public final static Integer FLOW_CONFIG_START = 1;
	public final static Integer FLOW_MAX_NAME_CNT = 3;

	/**
	 * Declared as boxed Long, so equals against an Integer of the same value is false; compare
	 * with other Long values.
	 */
	public final static Long PM_TASK_MODULE = 20100L;
	public final static Long RESERVER_PLACE = 40050L;
	public final static Long WAREHOUSE_REQUEST = 21000L;
	public final static Long TALENT_REQUEST = 40730L;
	public final static Long AUTHORIZATION_MODULE = 35000L;
	public final static Long CONTRACT_MODULE = 21200L;
}
