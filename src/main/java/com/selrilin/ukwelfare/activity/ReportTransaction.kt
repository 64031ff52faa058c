package com.selrilin.ukwelfare.activity

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Transaction
import com.selrilin.ukwelfare.model.ReportModel

/**
 * Perform a Firestore Transaction to store a report.
 */
internal class ReportTransaction(
    private val reportRef: DocumentReference,
    private val report: ReportModel
) : Transaction.Function<Void> {


    override fun apply(transaction: Transaction): Void? {

        // A set without merge replaces any document already stored at reportRef.
        transaction.set(reportRef, report)


        return null
    }
}
