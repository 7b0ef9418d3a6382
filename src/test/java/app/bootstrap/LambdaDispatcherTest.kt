/*
 * Calls LambdaDispatcher and related lambda wrappers directly for work-database queries, config
 * variant merging, template alternatives, port rotation and small converters. Each test passes a
 * prepared input to invoke and checks the returned value, with the constructor's number picking
 * the behaviour under test.
 */
package app.bootstrap

import app.asset.AssetConfig
import app.cdn.CdnVariants
import app.merge.ConfigMerger
import app.source.VariantSource
import app.dbutil.dataToBytes
import app.vpn2.SystemIdInfo
import app.vpn2.SystemIdInfoDao
import app.vpn2.WorkSpec
import app.vpn2.WorkSpecDao
import app.webview.LambdaDispatch
import app.work.WorkData
import app.work.WorkDatabase
import app.work.WorkState
import net.HostAndPort
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.zip.ZipEntry

@RunWith(RobolectricTestRunner::class)
class LambdaDispatcherTest {
    @Test
    fun scheduledWorkQueryOnTheAppsWorkDatabase() {
        val work = WorkDatabase.open(RuntimeEnvironment.getApplication())
        val input = dataToBytes(WorkData(mapOf("n" to 1)))
        // Spec b differs from a only in its schedule time of -1, and c only in its state of 2, so
        // a single result shows that both conditions filter.
        for ((id, state, at) in listOf(Triple("a", 0, 7L), Triple("b", 0, -1L), Triple("c", 2, 7L))) {
            LambdaDispatch(WorkSpecDao(), 17, WorkSpec(id, state, "W", input, input, at)).invoke(work.connection)
        }
        // Two generations of SystemIdInfo for a still yield one spec, so rows are not repeated per
        // generation.
        for (generation in 0..1) LambdaDispatch(SystemIdInfoDao(), 13, SystemIdInfo("a", generation, 3)).invoke(work.connection)
        // A progress row for a gives the later clearing call something to delete.
        work.db.execSQL("INSERT INTO WorkProgress VALUES ('a', x'00')")

        val specs = LambdaDispatcher(99).invoke(work.connection) as List<*>
        val spec = specs.single() as androidx.work.impl.model.WorkSpec
        assertEquals("a", spec.id)
        assertEquals(WorkState.ENQUEUED, spec.state)
        assertEquals(7L, spec.scheduleRequestedAt)
        assertEquals(mapOf("n" to 1), spec.input.values)
        // An override that was never set is expected to read as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, spec.nextScheduleTimeOverride)
        assertEquals(listOf("a"), LambdaDispatcher(27).invoke(work.connection))
        LambdaDispatcher(28).invoke(work.connection)
        assertEquals(0L, android.database.DatabaseUtils.queryNumEntries(work.db, "WorkProgress"))
    }

    @Test
    fun variantsBecomeEndpointsMergedOverTheBase() {
        val base = AssetConfig("base", "https://base/", "base.example")
        // Runs the merger over the base for one source and collects the resulting sequence.
        fun merged(source: VariantSource) =
            (LambdaDispatch(source, 9, ConfigMerger()).invoke(base) as Sequence<*>).map { it as AssetConfig }.toList()

        // A host-and-port variant replaces only the address, a domain variant yields one config
        // per domain, and a URL variant replaces only the URL.
        val byAddress = merged(VariantSource(0, listOf(HostAndPort("10.0.0.1", 8080)))).single()
        assertEquals(address.Endpoint(8080, "10.0.0.1"), byAddress.address)
        assertEquals("https://base/", byAddress.url)
        assertEquals(listOf("a.example", "b.example"), merged(VariantSource(1, listOf("a.example", "b.example"))).map { it.domain })
        val byUrl = merged(VariantSource(2, CdnVariants(listOf("https://cdn/")))).single()
        assertEquals(listOf("base", "https://cdn/", "base.example"), listOf(byUrl.address, byUrl.url, byUrl.domain))
    }

    @Test
    fun templateAlternativesPickAtRandomOrRoundRobinPerMatch() {
        val first = Regex("\\{([^}]*)}").find("{a,b;c}")!!
        val other = Regex("\\{([^}]*)}").find("{x|y}")!!
        assertEquals(true, LambdaDispatcher(10).invoke(first) in setOf("a", "b", "c"))
        // Comma, semicolon and pipe all separate alternatives. Kind 11 keeps a separate turn for
        // each match: first yields a, b, c and wraps back to a, while other alternates between x
        // and y.
        assertEquals(listOf("a", "x", "b", "c", "y", "a"), listOf(first, other, first, first, other, first).map { LambdaDispatcher(11).invoke(it) })
    }

    @Test
    fun portRotationGivesAnEndpointPerPortElseTheDefault() {
        val rotation = rotation.PortRotation(443)
        // Each listed port gives an endpoint on the same host, and a host without ports gets 443,
        // the default given to PortRotation.
        assertEquals(listOf("10.0.0.1:80", "10.0.0.1:8080"), (ac.LambdaAdapter(16, rotation).invoke("10.0.0.1:80,8080") as Sequence<*>).toList())
        assertEquals(listOf("h.example:443"), (ac.LambdaAdapter(16, rotation).invoke("h.example") as Sequence<*>).toList())
    }

    @Test
    fun pluginFilterHexEntryValidatorAndHotspotTexts() {
        // The dex file and the asset pass the filter, while lib/a.so is rejected.
        assertEquals(listOf(true, true, false), listOf("classes.dex", "assets/a.js", "lib/a.so").map { LambdaDispatcher(0).invoke(ZipEntry(it)) })
        // Byte -1 renders as ff, its unsigned value in lowercase hex.
        assertEquals("ff", LambdaDispatcher(2).invoke((-1).toByte()))
        // Array values print their contents rather than an identity string.
        assertEquals("a : [1, 2]", LambdaDispatcher(9).invoke(mapOf("a" to arrayOf(1, 2)).entries.single()))
        assertEquals(false, LambdaDispatcher(22).invoke(" \t"))
        assertEquals("Hotspot address: 10.0.0.1", LambdaDispatcher(8).invoke("10.0.0.1"))
    }
}
