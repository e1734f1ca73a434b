/*
 * JUnit tests for the metric model. They check that the module helper factories produce distinct
 * metric names and index only the five environment fields. They check that the unit and worker
 * helpers with the same meaning build metrics equal to the module ones. They also check that a
 * whole CompilationMetric survives a Java serialization round trip, and that every model class
 * reports serialVersionUID 1.
 */
package com.nortania.dashboard.model

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, ObjectInputStream, ObjectOutputStream, ObjectStreamClass}
import java.nio.file.Paths
import java.time.Instant

import org.junit.Assert._
import org.junit.Test

import com.nortania.dashboard.model.Metric._

class MetricModelTest {

  @Test def moduleHelpersStoreTheirNamesAndIndexOnlyTheEnvironmentFields(): Unit = {
    assertEquals(StringMetric("organization_id", "acme", indexed = true), ModuleMetric.organizationId("acme"))
    assertEquals(BooleanMetric("is_full_build", true), ModuleMetric.fullBuild(true))
    // every one-argument helper, called with a sample value of its parameter's type
    val metrics = ModuleMetric.getClass.getMethods.toSeq
      .filter(m => m.getParameterCount == 1 && classOf[Metric].isAssignableFrom(m.getReturnType))
      .map(m => m.invoke(ModuleMetric, m.getParameterTypes()(0) match {
        // Each reflected helper gets a sample argument chosen by parameter type: 1 for Int, 1f for
        // Float, true for Boolean, and the string "x" for any other type.
        case t if t == classOf[Int] => Int.box(1)
        case t if t == classOf[Float] => Float.box(1f)
        case t if t == classOf[Boolean] => Boolean.box(true)
        case _ => "x"
      }).asInstanceOf[Metric])
    // If two helpers shared a metric name, distinct would shrink the count and this check would
    // fail.
    assertEquals(metrics.size, metrics.map(_.name).distinct.size)
    // The indexed set must be exactly these five names, so a helper that gains or loses the
    // indexed flag breaks the test.
    assertEquals(Set("organization_id", "host_id", "project_name", "module_name", "compilation_scope"),
      metrics.filter(_.indexed).map(_.name).toSet)
  }

  @Test def unitKeysAgreeWithModuleKeysAndPathsStayAsGiven(): Unit = {
    // Each pair is compared with case-class equality, which covers the name, the value and the
    // indexed flag.
    Seq(UnitMetric.projectName("p") -> ModuleMetric.projectName("p"),
      UnitMetric.moduleName("m") -> ModuleMetric.moduleName("m"),
      UnitMetric.loc(1) -> ModuleMetric.loc(1),
      UnitMetric.compiledLocPerSecond(1) -> ModuleMetric.compiledLocPerSecond(1),
      UnitMetric.parserNodesCount(1) -> ModuleMetric.parserNodesCount(1),
      UnitMetric.typerNodesCount(1) -> ModuleMetric.typerNodesCount(1),
      UnitMetric.typerToParserNodesFactor(1f) -> ModuleMetric.typerToParserNodesFactor(1f),
      UnitMetric.compilationTime(1) -> ModuleMetric.compilationTime(1)
    ).foreach { case (unit, module) => assertEquals(module, unit) }
    // The path keeps its ".." and "." segments, so this checks that unitPath stores Path.toString
    // without normalizing it.
    val relative = Paths.get("..", "src", ".", "Unit.scala")
    assertEquals(StringMetric("path", relative.toString, indexed = true), UnitMetric.unitPath(relative))
  }

  @Test def workerKeysAgreeWithModuleKeys(): Unit = {
    assertEquals(IntMetric("late_units_time", 40), WorkerMetric.lateUnitTime(40))
    assertEquals(ModuleMetric.projectName("p"), WorkerMetric.projectName("p"))
    assertEquals(ModuleMetric.moduleName("m"), WorkerMetric.moduleName("m"))
    assertEquals(ModuleMetric.compilationTime(9), WorkerMetric.compilationTime(9))
  }

  @Test def compilationSurvivesJavaSerialization(): Unit = {
    val module = ModuleMetric("run", "user", Instant.parse("2026-12-15T10:00:00Z"), Array(ModuleMetric.hostId("h"),
      ModuleMetric.fullBuild(false), ModuleMetric.typerToParserNodesFactor(2.5f), LongMetric("bytes", 1L << 40)))
    val workers = Array(0, 1).map(id => WorkerMetric("run", "user", id, Array(WorkerMetric.lateUnitTime(id))))
    val units = Array(0, 1).map(id => UnitMetric("run", "user", id, Array(UnitMetric.unitPath(Paths.get(s"U$id.scala")))))
    val written = CompilationMetric(module, workers, units)
    val bytes = new ByteArrayOutputStream()
    val out = new ObjectOutputStream(bytes)
    out.writeObject(written)
    out.close()
    val read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray)).readObject().asInstanceOf[CompilationMetric]

    // the case classes compare arrays by reference, so compare their contents
    def rows(c: CompilationMetric) = (c.moduleMetric.productIterator.toSeq.init :+ c.moduleMetric.metrics.toSeq,
      c.workerMetrics.toSeq.map(w => (w.runId, w.userId, w.workerId, w.metrics.toSeq)),
      c.unitMetrics.toSeq.map(u => (u.runId, u.userId, u.workerId, u.metrics.toSeq)))
    // In rows, productIterator.init drops the module's last field, its metrics array, and appends
    // that array's contents as a Seq in its place. This makes the comparison go by element.
    assertEquals(rows(written), rows(read))
  }

  /**
   * ObjectStreamClass.lookup reports each class's declared or computed UID. The class name is the
   * assertion message, so a failure names the class that no longer reports 1.
   */
  @Test def serialVersionsStayPinnedAtOne(): Unit =
    Seq(classOf[CompilationMetric], classOf[ModuleMetric], classOf[UnitMetric], classOf[WorkerMetric], classOf[IntMetric],
      classOf[StringMetric], classOf[BooleanMetric], classOf[LongMetric], classOf[FloatMetric])
      .foreach(c => assertEquals(c.getName, 1L, ObjectStreamClass.lookup(c).getSerialVersionUID))

}
