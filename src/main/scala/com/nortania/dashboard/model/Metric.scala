/*
 * Defines a sealed set of named metrics, one case class per primitive type, each binding the
 * abstract Value type.
 */
package com.nortania.dashboard.model

/**
 * A named value. Specific metric types are implemented as subclasses.
 */
sealed trait Metric {
  /**
   * Matching on a case class recovers value with its concrete type, for example Int for an
   * IntMetric.
   */
  type Value
  def name: String
  def value: Value
  def indexed: Boolean
}

object Metric {

  /**
   * The indexed flag defaults to false when omitted.
   */
  @SerialVersionUID(1L) case class IntMetric(name: String, value: Int, indexed: Boolean = false) extends Metric { type Value = Int }
  @SerialVersionUID(1L) case class StringMetric(name: String, value: String, indexed: Boolean = false) extends Metric { type Value = String }
  @SerialVersionUID(1L) case class BooleanMetric(name: String, value: Boolean, indexed: Boolean = false) extends Metric { type Value = Boolean }
  @SerialVersionUID(1L) case class LongMetric(name: String, value: Long, indexed: Boolean = false) extends Metric { type Value = Long }
  @SerialVersionUID(1L) case class FloatMetric(name: String, value: Float, indexed: Boolean = false) extends Metric { type Value = Float }

}
