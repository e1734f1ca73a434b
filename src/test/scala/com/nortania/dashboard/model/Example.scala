/*
 * Builds one compilation's metrics, a module record plus two worker and two unit records that
 * share the run and user ids, and writes them with Java serialization into an in-memory byte
 * array. It then reads the object back and prints every metric's name, value and indexed flag
 * under a heading for its record.
 */
package com.nortania.dashboard.model

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, ObjectInputStream, ObjectOutputStream}
import java.nio.file.Paths
import java.time.Instant

/** A caller's part: one compilation's record, written with Java serialization, read back and printed. */
object Example {

  def main(args: Array[String]): Unit = {
    val module = ModuleMetric("run-42", "user-7", Instant.parse("2026-12-15T10:00:00Z"), Array(
      ModuleMetric.organizationId("nortania"), ModuleMetric.hostId("build-1"), ModuleMetric.projectName("dashboard"),
      ModuleMetric.moduleName("model"), ModuleMetric.compilationScope("compile"), ModuleMetric.workersCount(2),
      ModuleMetric.fullBuild(true), ModuleMetric.compilationTime(5300)))
    // Worker ids are 0 and 1, so the late unit times come out as 0 and 120.
    val workers = Array(0, 1).map(id => WorkerMetric("run-42", "user-7", id, Array(
      WorkerMetric.projectName("dashboard"), WorkerMetric.compilationTime(2500), WorkerMetric.lateUnitTime(id * 120))))
    // zipWithIndex gives each file an index of 0 or 1, used as the worker id. The line counts
    // become 30 and 80, and only the second file is marked as a late unit.
    val units = Array("Metric.scala", "ModuleMetric.scala").zipWithIndex.map { case (file, id) =>
      UnitMetric("run-42", "user-7", id, Array(
        UnitMetric.unitPath(Paths.get("src", file)), UnitMetric.loc(30 + id * 50), UnitMetric.isLateUnit(id == 1)))
    }

    val bytes = new ByteArrayOutputStream()
    val out = new ObjectOutputStream(bytes)
    out.writeObject(CompilationMetric(module, workers, units))
    // Closing flushes the object stream, so toByteArray holds the whole written object before it
    // is read back.
    out.close()
    // The cast expects the stream's single object to be a CompilationMetric. Any other class
    // throws ClassCastException here.
    val read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray)).readObject().asInstanceOf[CompilationMetric]

    def show(title: String, metrics: Array[Metric]): Unit = {
      println(title)
      metrics.foreach(m => println(s"  ${m.name} = ${m.value} (indexed: ${m.indexed})"))
    }
    val m = read.moduleMetric
    show(s"module: run ${m.runId}, user ${m.userId}, at ${m.timestamp}", m.metrics)
    read.workerMetrics.foreach(w => show(s"worker ${w.workerId}: run ${w.runId}, user ${w.userId}", w.metrics))
    read.unitMetrics.foreach(u => show(s"unit of worker ${u.workerId}: run ${u.runId}, user ${u.userId}", u.metrics))
  }

}
