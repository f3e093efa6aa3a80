package format

import org.joda.time.Period
import org.joda.time.format.PeriodFormat
import org.joda.time.format.PeriodFormatter
import java.util.Locale

/**
 * Formats billing periods (ISO 8601, such as P1M) in words, such as "1 month".
 */
object PeriodFormatterFactory {
    fun forLocale(locale: Locale) = PeriodTextFormatter(PeriodFormat.wordBased(locale))

    class PeriodTextFormatter(private val formatter: PeriodFormatter) {
        fun format(period: Period): String = formatter.print(period)
    }
}
