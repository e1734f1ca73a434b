/*
 * Holds one worker's metrics for a given run and user, plus helpers that build named string and
 * integer metrics for project, module and timing values.
 */
package com.nortania.dashboard.model

import com.nortania.dashboard.model.Metric._

/**
 * A fixed serial version lets serialized instances still deserialize after recompiling compatible
 * changes.
 */
@SerialVersionUID(1L)
case class WorkerMetric(runId: String, userId: String, workerId: Int, metrics: Array[Metric]) extends Serializable

// HELPERS

object WorkerMetric {

  def projectName(value: String) = StringMetric("project_name", value, true)
  def moduleName(value: String) = StringMetric("module_name", value, true)
  def compilationTime(value: Int) = IntMetric("compilation_time", value)
  def lateUnitTime(value: Int) = IntMetric("late_units_time", value)

}
