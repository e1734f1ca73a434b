/*
 * Describes one module-level record for a run and user at an instant, carrying an array of Metric
 * values built through the companion's factories. Each factory pairs a fixed snake_case name with
 * the caller's value in the matching Metric subtype, so callers never spell names themselves. Only
 * the five identifying string fields pass indexed = true; the rest omit it.
 */
package com.nortania.dashboard.model

/**
 * Java serialization checks this fixed id on read, so changing the fields means choosing a new id.
 */
@SerialVersionUID(1L)
case class ModuleMetric(
  runId: String,
  userId: String,
  timestamp: java.time.Instant,
  metrics: Array[Metric]
)

object ModuleMetric {

  import Metric._
  // Meta fields - describing compilation environment:
  def organizationId(value: String): StringMetric = StringMetric("organization_id", value, indexed = true)
  /**
   * Like organizationId, this and the next three factories set indexed = true.
   */
  def hostId(value: String): StringMetric = StringMetric("host_id", value, indexed = true)
  def projectName(value: String): StringMetric = StringMetric("project_name", value, indexed = true)
  def moduleName(value: String): StringMetric = StringMetric("module_name", value, indexed = true)
  def compilationScope(value: String): StringMetric = StringMetric("compilation_scope", value, indexed = true)
  def scalaVersion(value: String): StringMetric = StringMetric("scala_version", value)
  def hydraVersion(value: String): StringMetric = StringMetric("hydra_version", value)
  def scalaHydraVersion(value: String): StringMetric = StringMetric("scala_hydra_version", value)
  def buildTool(value: String): StringMetric = StringMetric("build_tool", value)
  def workersCount(value: Int): IntMetric = IntMetric("workers_count", value)
  def sourcesCount(value: Int): IntMetric = IntMetric("sources_count", value)
  def commitHash(value: String): StringMetric = StringMetric("commit_hash", value)

  // Meta fields - describing compilation process
  def fullBuild(value: Boolean): BooleanMetric = BooleanMetric("is_full_build", value)
  def compilationTime(value: Int): IntMetric = IntMetric("compilation_time", value)
  def globalCompilationCount(value: Int): IntMetric = IntMetric("compilation_count_global", value)
  def garbageCollectionTime(value: Int): IntMetric = IntMetric("gc_time", value)
  def memoryHeap(value: Int): IntMetric = IntMetric("memory_heap", value)

  // Project code metrics:
  def loc(value: Int): IntMetric = IntMetric("loc", value)
  /**
   * The code metric names here match the ones in UnitMetric's factories.
   */
  def compiledLocPerSecond(value: Int): IntMetric = IntMetric("compiled_loc_second", value)
  def parserNodesCount(value: Int): IntMetric = IntMetric("parser_nodes_count", value)
  def typerNodesCount(value: Int): IntMetric = IntMetric("typer_nodes_count", value)
  /**
   * Only wraps the value, so computing the ratio and handling zero parser nodes fall to the
   * caller.
   */
  def typerToParserNodesFactor(value: Float): FloatMetric = FloatMetric("typer_parser_nodes_factor", value)

}
