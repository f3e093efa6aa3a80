/*
 * Wraps a neighbouring cell's identity, optional signal and optional cell data in one subtype per
 * radio technology, and converts lists of them to and from JSON. The create factory checks that
 * identity and signal belong to the same technology and builds the matching subclass, or falls
 * back to the shared UnknownNeighbourCell. Each subclass only fixes type, so the technology is
 * known without a cast.
 */
package com.zalrobex.sdk.core.domain.controller.data.cell.model.neighbour

import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.GsmCellIdentity
import com.zalrobex.weplansdk.GsmCellSignal
import com.zalrobex.weplansdk.Serializer
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.LteCellIdentity
import com.zalrobex.weplansdk.LteCellSignal
import com.zalrobex.weplansdk.NrCellIdentity
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.NrCellSignal
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.WcdmaCellIdentity
import com.zalrobex.weplansdk.WcdmaCellSignal
import com.google.gson.reflect.TypeToken

sealed class NeighbourCell(
    val identity: CellIdentity,
    val signal: CellSignal?,
    private val cellData: CellData?
) {

    /**
     * Each subclass returns a fixed constant from a getter, so type never depends on the stored
     * identity or signal.
     */
    abstract val type: CellType

    companion object {
        /**
         * Built on first use by fromJson or toJson, not when the class loads.
         */
        private val logger: Serializer by lazy {
            SerializerFactory.create(NeighbourCell::class.java)
        }

        /**
         * A null signal is accepted for every technology, but a signal of another technology
         * matches no branch: an LteCellIdentity with an NrCellSignal yields UnknownNeighbourCell,
         * and the given signal and cellData are dropped.
         */
        fun create(identity: CellIdentity, signal: CellSignal?, cellData: CellData? = null): NeighbourCell {
            return when {
                // The safe cast cannot fail to match here, because the condition already
                // guarantees signal is null or an NrCellSignal; the branches below work the same
                // way.
                identity is NrCellIdentity && (signal == null || signal is NrCellSignal) -> NrNeighbourCell(identity, signal as? NrCellSignal, cellData)
                identity is LteCellIdentity && (signal == null || signal is LteCellSignal) -> LteNeighbourCell(identity, signal as? LteCellSignal, cellData)
                identity is WcdmaCellIdentity && (signal == null || signal is WcdmaCellSignal) -> WcdmaNeighbourCell(identity, signal as? WcdmaCellSignal, cellData)
                identity is GsmCellIdentity && (signal == null || signal is GsmCellSignal) -> GsmNeighbourCell(identity, signal as? GsmCellSignal, cellData)
                else -> UnknownNeighbourCell
            }
        }

        /**
         * Keeps the full List<NeighbourCell> generic type for the serializer, which a plain class
         * object would lose.
         */
        val listType = object: TypeToken<List<NeighbourCell>>() {}

        fun fromJson(json: String?): List<NeighbourCell> {
            // A null input gives an empty list rather than null.
            return json?.let {
                logger.deserializeList(it, listType)
            } ?: emptyList()
        }

        fun toJson(neighbourCells: List<NeighbourCell>): String {
            return logger.serializeList(neighbourCells, listType)
        }
    }

    class NrNeighbourCell(
        identity: NrCellIdentity,
        signal: NrCellSignal?,
        cellData: CellData?
    ) : NeighbourCell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.NR
    }

    class LteNeighbourCell(
        identity: LteCellIdentity,
        signal: LteCellSignal?,
        cellData: CellData?
    ) : NeighbourCell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.LTE
    }

    class WcdmaNeighbourCell(
        identity: WcdmaCellIdentity,
        signal: WcdmaCellSignal?,
        cellData: CellData?
    ) : NeighbourCell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.WCDMA
    }

    class GsmNeighbourCell(
        identity: GsmCellIdentity,
        signal: GsmCellSignal?,
        cellData: CellData?
    ) : NeighbourCell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.GSM
    }

    /**
     * One shared instance with an unknown identity and no signal or data, returned by every
     * unmatched call to create.
     */
    object UnknownNeighbourCell : NeighbourCell(CellIdentity.Unknown, null, null) {
        override val type: CellType
            get() = CellType.UNKNOWN
    }
}
