package com.zalrobex.sdk.core.domain.controller.data.media

import com.zalrobex.weplansdk.Serializer
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.MediaItem
import com.zalrobex.weplansdk.MediaPlayState
import com.google.gson.reflect.TypeToken

/**
 * Models what media is playing as one of four states, each tied to a MediaPlayState value: a
 * single item, several items, nothing, or unknown. Each subtype overrides equals and toString, so
 * states compare by content and print readably.
 */
sealed class MediaState(val state: MediaPlayState) {

    class PlayMediaState(val item: MediaItem) : MediaState(MediaPlayState.Play) {
        override fun equals(other: Any?): Boolean {
            // Two single-item states are equal when their items are equal, even if they are
            // different instances.
            return other is PlayMediaState && other.item == item
        }

        override fun toString(): String {
            return "${PlayMediaState::class.java.simpleName} -> $item"
        }
    }

    class PlayMixedMediaState(val items: List<MediaItem>) : MediaState(MediaPlayState.PlayMixed) {
        override fun equals(other: Any?): Boolean {
            // Compares as sets, so order and repeats are ignored: items [a, b, a] equal items [b,
            // a].
            return other is PlayMixedMediaState && items.toSet() == other.items.toSet()
        }

        override fun toString(): String {
            // Prints the class name, then one " - item" line per entry; an empty list prints only
            // the header line.
            return "${PlayMixedMediaState::class.java.simpleName} -> \n" + items.joinToString(separator = "\n") {
                " - $it"
            }
        }

    }

    object NoPlayMediaState : MediaState(MediaPlayState.NoPlay) {
        override fun equals(other: Any?): Boolean {
            return other is NoPlayMediaState
        }

        override fun toString(): String {
            return NoPlayMediaState::class.java.simpleName
        }
    }

    object UnknownMediaState: MediaState(MediaPlayState.Unknown) {
        override fun equals(other: Any?): Boolean {
            return other is UnknownMediaState
        }

        override fun toString(): String {
            return UnknownMediaState::class.java.simpleName
        }
    }

    companion object {
        private val logger: Serializer by lazy {
            SerializerFactory.create(MediaState::class.java)
        }

        private val listType: TypeToken<List<MediaState>> =
            object : TypeToken<List<MediaState>>() {}
    }

}
