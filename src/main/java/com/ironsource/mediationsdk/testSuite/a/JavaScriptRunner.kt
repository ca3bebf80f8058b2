/*
 * Hands each evaluation request to the JavaScriptEvaluator given at construction and keeps no
 * state of its own.
 */
package com.ironsource.mediationsdk.testSuite.a

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.testSuite.c.JavaScriptEvaluator

class JavaScriptRunner(private val javaScriptEvaluator: JavaScriptEvaluator) {

    fun evaluate(executionId: String, adUnit: IronSource.AD_UNIT, results: List<Any>) {
        // Arguments pass through unchanged, so any exception from the evaluator reaches the
        // caller.
        javaScriptEvaluator.evaluate(executionId, adUnit, results)
    }
}
