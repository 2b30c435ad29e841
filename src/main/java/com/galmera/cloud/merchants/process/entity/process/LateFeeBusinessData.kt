/*
 * Carries the data of one late-fee record with explicit Java-style getters and setters over
 * private properties, plus an optional nested reduction record. The setters only store the value,
 * with no checks, so null and negative amounts are kept as given.
 */
package com.galmera.cloud.merchants.process.entity.process

import com.galmera.cloud.merchants.process.entity.vo.BaseEntity

/**
 * 滞纳金业务数据
 */
class LateFeeBusinessData : BaseEntity() {
    fun getCustomerName(): String? {
        return customerName
    }

    fun setCustomerName(customerName: String?) {
        this.customerName = customerName
    }

    /**
     * Private properties generate no accessors, so the hand-written getter and setter above do not
     * clash with this property.
     */
    private var customerName: String? = ""
    fun getOriginReceivableAmount(): String? {
        return originReceivableAmount
    }

    fun setOriginReceivableAmount(originReceivableAmount: String?) {
        this.originReceivableAmount = originReceivableAmount
    }

    /**
     * Held as a String, unlike lateFeeAmount and receivableAmount, which are Double, so callers
     * must convert it before doing any arithmetic with them.
     */
    private var originReceivableAmount: String? = ""
    fun getPaymentDeadline(): String? {
        return paymentDeadline
    }

    fun setPaymentDeadline(paymentDeadline: String?) {
        this.paymentDeadline = paymentDeadline
    }

    private var paymentDeadline: String? = ""
    fun getLateFeeAmount(): Double? {
        return lateFeeAmount
    }

    fun setLateFeeAmount(lateFeeAmount: Double?) {
        this.lateFeeAmount = lateFeeAmount
    }

    private var lateFeeAmount: Double? = 0.0

    fun getReceivableAmount(): Double? {
        return receivableAmount
    }

    fun setReceivableAmount(receivableAmount: Double?) {
        this.receivableAmount = receivableAmount
    }

    private var receivableAmount: Double? = 0.0
    fun getLateChargesReduce(): LateChargesReduce? {
        return lateChargesReduce
    }

    fun setLateChargesReduce(lateChargesReduce: LateChargesReduce?) {
        this.lateChargesReduce = lateChargesReduce
    }

    /**
     * Starts as null, so callers must check for null before they read a reduction.
     */
    private var lateChargesReduce: LateChargesReduce? = null

    /**
     * A nested class rather than an inner class: it holds no reference to a LateFeeBusinessData
     * instance and can be built on its own; it extends BaseEntity as well.
     */
    class LateChargesReduce : BaseEntity() {
        fun getReduceReason(): String? {
            return reduceReason
        }

        fun setReduceReason(reduceReason: String?) {
            this.reduceReason = reduceReason
        }

        private var reduceReason: String? = ""
        fun getReduceAmount(): Double? {
            return reduceAmount
        }

        fun setReduceAmount(reduceAmount: Double?) {
            this.reduceAmount = reduceAmount
        }

        private var reduceAmount: Double? = 0.0
    }
}
