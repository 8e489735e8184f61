/*
 * Plugin definition for the current-user calculation; it adds no fields to its abstract base.
 */
package com.lc.ibps.bpmn.plugin.usercalc.capprover;

import com.lc.ibps.bpmn.plugin.core.plugindef.AbstractUserCalcPluginDefine;

/**
 *
 * 当前用户定义
 *
 */
public class CapproverPluginDefine extends AbstractUserCalcPluginDefine {

	private static final long serialVersionUID = 8369606113577451845L;

}
