package com.nortania.dashboard.model

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, ObjectInputStream, ObjectOutputStream}
import java.nio.file.Paths
import java.time.Instant

/**
 * A caller's part: builds one compilation's record, stores it with Java serialization, reads it
 * back and prints what was read.
 */
object Example {

  def main(args: Array[String]): Unit = {
    val runId = "run-42"
    val userId = "user-7"
    val module = ModuleMetric(runId, userId, Instant.parse("2026-12-15T10:00:00Z"), Array(
      ModuleMetric.organizationId("nortania"),
      ModuleMetric.hostId("build-host-1"),
      ModuleMetric.projectName("dashboard"),
      ModuleMetric.moduleName("model"),
      ModuleMetric.compilationScope("compile"),
      ModuleMetric.buildTool("maven"),
      ModuleMetric.workersCount(2),
      ModuleMetric.fullBuild(true),
      ModuleMetric.compilationTime(5300),
      ModuleMetric.loc(640),
      ModuleMetric.typerToParserNodesFactor(1.8f)))
    val workers = Array(0, 1).map { id =>
      WorkerMetric(runId, userId, id, Array(
        WorkerMetric.projectName("dashboard"),
        WorkerMetric.moduleName("model"),
        WorkerMetric.compilationTime(2500 + id * 300),
        WorkerMetric.lateUnitTime(id * 120)))
    }
    val units = Array("src/main/scala/Metric.scala", "src/main/scala/ModuleMetric.scala").zipWithIndex.map {
      case (path, id) =>
        UnitMetric(runId, userId, id, Array(
          UnitMetric.projectName("dashboard"),
          UnitMetric.moduleName("model"),
          UnitMetric.unitPath(Paths.get(path)),
          UnitMetric.loc(30 + id * 50),
          UnitMetric.compilationTime(900 + id * 400),
          UnitMetric.isLateUnit(id == 1)))
    }

    val bytes = new ByteArrayOutputStream()
    val out = new ObjectOutputStream(bytes)
    out.writeObject(CompilationMetric(module, workers, units))
    out.close()
    val in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray))
    val read = in.readObject().asInstanceOf[CompilationMetric]
    in.close()

    def show(metrics: Array[Metric]): Unit =
      metrics.foreach(m => println(s"  ${m.name} = ${m.value} (indexed: ${m.indexed})"))
    val m = read.moduleMetric
    println(s"module: run ${m.runId}, user ${m.userId}, at ${m.timestamp}")
    show(m.metrics)
    read.workerMetrics.foreach { w =>
      println(s"worker ${w.workerId}: run ${w.runId}, user ${w.userId}")
      show(w.metrics)
    }
    read.unitMetrics.foreach { u =>
      println(s"unit of worker ${u.workerId}: run ${u.runId}, user ${u.userId}")
      show(u.metrics)
    }
  }

}
