/*
 * Describes one compilation unit's record for a run, user and Int worker id, with Metric values
 * made by the companion's factories. Names such as project_name, module_name and loc repeat those
 * in ModuleMetric.
 */
package com.nortania.dashboard.model

@SerialVersionUID(1L)
case class UnitMetric(
  runId: String,
  userId: String,
  workerId: Int,
  metrics: Array[Metric]
)

object UnitMetric {

  import Metric._

  // Meta fields
  def projectName(value: String): StringMetric = StringMetric("project_name", value, indexed = true)

  def moduleName(value: String): StringMetric = StringMetric("module_name", value, indexed = true)

  /**
   * Stores the path's toString, so the text keeps the platform separator and any relative form.
   */
  def unitPath(value: java.nio.file.Path): StringMetric = StringMetric("path", value.toString, indexed = true)

  // Code metrics
  def loc(value: Int): IntMetric = IntMetric("loc", value)

  def compiledLocPerSecond(value: Int): IntMetric = IntMetric("compiled_loc_second", value)

  def parserNodesCount(value: Int): IntMetric = IntMetric("parser_nodes_count", value)

  def typerNodesCount(value: Int): IntMetric = IntMetric("typer_nodes_count", value)

  def typerToParserNodesFactor(value: Float): FloatMetric = FloatMetric("typer_parser_nodes_factor", value)

  // Performance metrics
  def compilationTime(value: Int): IntMetric = IntMetric("compilation_time", value)

  def isLateUnit(value: Boolean): BooleanMetric = BooleanMetric("is_late_unit", value)

}
