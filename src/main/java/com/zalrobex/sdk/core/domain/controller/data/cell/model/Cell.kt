/*
 * Models a radio cell as a sealed hierarchy with one subclass per technology. Each subclass fixes
 * its CellType. The NR, LTE, WCDMA and GSM subclasses also build a reduced neighbour-cell view
 * from their identity and signal, but only on new enough OS versions. The companion's create picks
 * the subclass from a matching identity/signal pair. A lazily built Gson wrapper, shared by every
 * cell, handles JSON for single cells and lists.
 */
package com.zalrobex.sdk.core.domain.controller.data.cell.model

import com.zalrobex.sdk.core.domain.controller.data.cell.model.neighbour.NeighbourCell
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CdmaIdentity
import com.zalrobex.weplansdk.CdmaSignal
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellInfo
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsmIdentity
import com.zalrobex.weplansdk.GsmNeighbourIdentity
import com.zalrobex.weplansdk.GsmNeighbourSignal
import com.zalrobex.weplansdk.GsmSignal
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.GsonWrapper
import com.zalrobex.weplansdk.LteIdentity
import com.zalrobex.weplansdk.LteNeighbourIdentity
import com.zalrobex.weplansdk.LteNeighbourSignal
import com.zalrobex.weplansdk.LteSignal
import com.zalrobex.weplansdk.NrIdentity
import com.zalrobex.weplansdk.NrNeighbourIdentity
import com.zalrobex.weplansdk.NrNeighbourSignal
import com.zalrobex.weplansdk.NrSignal
import com.zalrobex.weplansdk.WcdmaIdentity
import com.zalrobex.weplansdk.WcdmaNeighbourIdentity
import com.zalrobex.weplansdk.WcdmaNeighbourSignal
import com.zalrobex.weplansdk.WcdmaSignal
import com.google.gson.reflect.TypeToken

/**
 * The raw data argument may be null and stays private; readers go through cellData.
 */
sealed class Cell(
    override val connection: CellIdentity,
    override val signal: CellSignal?,
    private val data: CellData?
) : CellInfo {

    /**
     * The timestamp comes from the identity, not from the signal or the data.
     */
    override val timestamp: Long
        get() = connection.timestamp

    /**
     * This reads through cellData, so a cell without data reports CellData.Unknown's date.
     */
    val date2: WeplanDate
        get() = cellData.date

    abstract val neighbourCell: NeighbourCell?
    abstract val type: CellType
    /**
     * Mutable and null by default; neither the constructors nor create set it.
     */
    var secondary: CellSignal? = null

    // Falls back to unknown data when none was given
    val cellData: CellData
        get() = data ?: CellData.Unknown

    /**
     * Uses the same lazily created adapter as the companion's JSON helpers.
     */
    fun toJson(): String {
        return adapter.toJson(this)
    }

    class NrCell(
        identity: NrIdentity,
        signal: NrSignal?,
        cellData: CellData
    ) : Cell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.NR

        override val neighbourCell: NeighbourCell?
            get() {
                // The NR neighbour view is only built on Android Q or later; older versions get
                // null.
                return if(OSVersionUtils.isGreaterOrEqualThanQ()) {
                    // The cast holds because NrCell's constructor only accepts an NrIdentity as
                    // its connection.
                    val nrIdentity = connection as NrIdentity
                    val neighbourIdentity = NrCellIdentity(nrIdentity.pci, nrIdentity.nrarfcn)
                    // A null signal gives a neighbour with a null signal, not a null neighbour.
                    val neighbourSignal = (signal as NrSignal?)?.let { NrCellSignal(it.ssRsrp, it.ssRsrq, it.ssSinr) }
                    NeighbourCell.NrNeighbourCell(neighbourIdentity, neighbourSignal, cellData)
                } else {
                    null
                }
            }

        /**
         * Small value holders that copy only the fields the neighbour interfaces need.
         */
        class NrCellIdentity(override val pci: Int,
                                 override val nrarfcn: Int) : NrNeighbourIdentity
        class NrCellSignal(override val ssRsrp: Int,
                           override val ssRsrq: Int,
                           override val ssSinr: Int) : NrNeighbourSignal
    }

    class LteCell(
        identity: LteIdentity,
        signal: LteSignal?,
        cellData: CellData
    ) : Cell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.LTE

        override val neighbourCell: NeighbourCell?
            get() {
                // The LTE view needs Nougat or later; below that it is null.
                return if(OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    val lteIdentity = connection as LteIdentity
                    val neighbourIdentity = LteCellIdentity(lteIdentity.pci, lteIdentity.earfcn)
                    // The signal is reduced to rsrp, rsrq and rssnr; a null signal stays null.
                    val neighbourSignal = (signal as LteSignal?)?.let { LteCellSignal(it.rsrp, it.rsrq, it.rssnr) }
                    NeighbourCell.LteNeighbourCell(neighbourIdentity, neighbourSignal, cellData)
                } else {
                    null
                }
            }

        class LteCellIdentity(override val pci: Int,
                             override val earfcn: Int) : LteNeighbourIdentity
        class LteCellSignal(override val rsrp: Int,
                             override val rsrq: Int,
                             override val rssnr: Int) : LteNeighbourSignal
    }

    class WcdmaCell(
        identity: WcdmaIdentity,
        signal: WcdmaSignal?,
        cellData: CellData
    ) : Cell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.WCDMA

        override val neighbourCell: NeighbourCell?
            get() {
                return if(OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    val wcdmaIdentity = connection as WcdmaIdentity
                    val neighbourIdentity = WcdmaCellIdentity(wcdmaIdentity.lac, wcdmaIdentity.cid)
                    // The WCDMA neighbour signal keeps only psc.
                    val neighbourSignal = (signal as WcdmaSignal?)?.let { WcdmaCellSignal(it.psc) }
                    NeighbourCell.WcdmaNeighbourCell(neighbourIdentity, neighbourSignal, cellData)
                } else {
                    null
                }
            }

        class WcdmaCellIdentity(override val lac: Int,
                               override val cid: Int) : WcdmaNeighbourIdentity
        class WcdmaCellSignal(override val psc: Int) : WcdmaNeighbourSignal
    }

    class GsmCell(
        identity: GsmIdentity,
        signal: GsmSignal?,
        cellData: CellData
    ) : Cell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.GSM

        override val neighbourCell: NeighbourCell?
            get() {
                return if(OSVersionUtils.isGreaterOrEqualThanNougat()) {
                    val gsmIdentity = connection as GsmIdentity
                    val neighbourIdentity = GsmCellIdentity(gsmIdentity.lac, gsmIdentity.cid)
                    // The GSM neighbour signal keeps only rssi.
                    val neighbourSignal = (signal as GsmSignal?)?.let { GsmCellSignal(it.rssi) }
                    NeighbourCell.GsmNeighbourCell(neighbourIdentity, neighbourSignal, cellData)
                } else {
                    null
                }
            }

        class GsmCellIdentity(override val lac: Int,
                                 override val cid: Int) : GsmNeighbourIdentity
        class GsmCellSignal(override val rssi: Int) : GsmNeighbourSignal
    }

    class CdmaCell(
        identity: CdmaIdentity,
        signal: CdmaSignal?,
        cellData: CellData
    ) : Cell(identity, signal, cellData) {

        override val type: CellType
            get() = CellType.CDMA
        /**
         * A CDMA cell never yields a neighbour view, whatever the OS version.
         */
        override val neighbourCell: NeighbourCell?
            get() = null
    }

    /**
     * A single shared instance, so a secondary value set on it is seen by every holder of
     * UnknownCell.
     */
    object UnknownCell : Cell(CellIdentity.Unknown, null, CellData.Unknown) {

        override val type: CellType
            get() = CellType.UNKNOWN
        override val neighbourCell: NeighbourCell?
            get() = null
    }

    companion object {
        private val adapter: GsonWrapper by lazy {
            GsonFactory.Default.create(Cell::class.java)
        }
        /**
         * One token instance is reused for writing and reading cell lists.
         */
        private val listType = object : TypeToken<List<Cell>>() {}

        // Picks the cell subtype matching identity and signal, or UnknownCell if none fits
        fun create(identity: CellIdentity?, signal: CellSignal?, cellData: CellData = CellData.Unknown): Cell {

            // A non-null signal of another technology fails this branch. For example, an
            // NrIdentity with an LteSignal skips it and ends as UnknownCell unless a later check
            // matches.
            if (identity is NrIdentity && (signal == null || signal is NrSignal)) {
                // The safe cast turns a null signal into a null NrSignal.
                return NrCell(identity, signal as? NrSignal, cellData)
            }

            if (identity is LteIdentity && (signal == null || signal is LteSignal)) {
                return LteCell(identity, signal as? LteSignal, cellData)
            }

            if (identity is WcdmaIdentity && (signal == null || signal is WcdmaSignal)) {
                return WcdmaCell(identity, signal as? WcdmaSignal, cellData)
            }

            if (identity is GsmIdentity && (signal == null || signal is GsmSignal)) {
                return GsmCell(identity, signal as? GsmSignal, cellData)
            }

            if (identity is CdmaIdentity && (signal == null || signal is CdmaSignal)) {
                return CdmaCell(identity, signal as? CdmaSignal, cellData)
            }

            // A null identity or an unmatched pair reaches here, and the given cellData is
            // dropped.
            return UnknownCell
        }

        /**
         * A null string gives null without calling the adapter.
         */
        fun fromJson(json: String?): Cell? {
            json ?: return null
            return adapter.fromJson(json)
        }

        fun toJson(list: List<Cell>): String {
            return adapter.toJson(list, listType)
        }

        /**
         * Both a null string and a null parse result give an empty list, through the elvis
         * fallback.
         */
        fun fromJsonList(json: String?): List<Cell> {
            return json?.let {
                adapter.fromJson(it, listType)
            } ?: listOf()
        }
    }
}
