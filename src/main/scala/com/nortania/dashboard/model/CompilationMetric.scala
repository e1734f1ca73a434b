/*
 * Groups one module metric with arrays of worker and unit metrics.
 */
package com.nortania.dashboard.model

/**
 * Array fields compare by reference, so generated equality ignores their contents.
 */
@SerialVersionUID(1L)
case class CompilationMetric(
  moduleMetric: ModuleMetric, 
  workerMetrics: Array[WorkerMetric], 
  unitMetrics: Array[UnitMetric]
)
