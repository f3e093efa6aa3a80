/*
 * Reads and writes rows of the bugs table as ScanRequest objects, overriding the operations
 * FairDaoBase declares. Each method that writes follows one pattern: check that no suspending
 * transaction is active, open a transaction on the shared RoomDatabase, run one statement or
 * adapter call, mark success, and end the transaction in a finally block so a throw rolls the work
 * back. The readers build each ScanRequest column by column from a cursor, turning every prefixed
 * group of columns into an embedded object or null. getFirst, getAll, getClosest and getEntry wrap
 * a lookup in a transaction of their own.
 */
package app.altitude.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.config.AltitudeEntityWrapper;
import app.config.DelayPolicy;
import app.config.ExtendedConfig;
import app.config.FlagConfig;
import app.config.TimingConfig;
import app.db.NationwideRecord;
import app.db.fair.FairDaoBase;
import app.db.fair.SmokeEntry;
import app.diagnostics.Logger2;
import app.diagnostics.ScanConfig;
import app.diagnostics.StringPair;
import app.legend.LegendConfig;
import app.record.AddressRecord;
import app.scan.ScanRequest;
import app.scan.ScanSettings2;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one RoomDatabase and helpers built from it. The query methods use only the database, and
 * the writes go through the stored helpers. No state is kept between calls beyond these final
 * fields, so callers share only the database and the helper objects.
 */
public final class BugDao extends FairDaoBase {
   /**
    * Shared by every method here: all transactions are opened and ended on it, and every query
    * runs through it. It is typed as RoomDatabase although the constructor accepts an
    * AltitudeDB_Impl, so only RoomDatabase methods are called on it.
    */
   public final RoomDatabase database;
   /**
    * Insert helper behind upsertBug and addBugs. Its insertAndReturnId gives the single value
    * upsertBug returns, and its insertAndReturnIdsList gives the list addBugs returns.
    */
   public final BugInsertAdapter insertAdapter;
   /**
    * Insert helper behind addBug and addOldBugs. It offers the same two calls as insertAdapter,
    * insertAndReturnId and insertAndReturnIdsList, so a method can be moved from one field to the
    * other without other code changes.
    */
   public final BugInsertOrReplaceAdapter insertOrReplaceAdapter;
   /**
    * Used only by update, whose return value is exactly the int that handle yields for the given
    * ScanRequest.
    */
   public final IdleState updateAdapter;
   /**
    * Statement source for deleteOldBugs. Each call acquires a statement, binds its one long
    * parameter at index 1, and hands the statement back with release once the transaction has
    * ended.
    */
   public final CourierConverters deleteOld;
   /**
    * Statement source for clear, which binds nothing before executing. The statement is acquired
    * on each call and handed back with release in the same finally block that ends the
    * transaction.
    */
   public final LocalSampleStore clearStale;

   /**
    * Builds every helper from the same database instance that is stored in the database field. Any
    * statement a helper later runs therefore acts on the database whose transactions this class
    * opens and ends.
    */
   public BugDao(AltitudeDB_Impl database) {
      this.database = database;
      this.insertAdapter = new BugInsertAdapter(database);
      this.insertOrReplaceAdapter = new BugInsertOrReplaceAdapter(database);
      new BugDeleteAdapter(database);
      this.updateAdapter = new IdleState(database);
      new BugUpsertAdapter(database);
      new ScanDispatcher(database);
      this.deleteOld = new CourierConverters(database);
      new BugFindAdapter(database);
      this.clearStale = new LocalSampleStore(database);
   }

   /**
    * Runs the clearStale statement in a transaction of its own. The affected-row count from
    * executeUpdateDelete is dropped, so callers learn nothing about how many rows changed.
    */
   @Override
   public final void clear() {
      // Room's check that this blocking call is not made from inside a suspending transaction. It
      // runs before anything is acquired, so a failing check leaves no statement to release and no
      // transaction to end.
      this.database.assertNotSuspendingTransaction();

      // Acquired before the transaction starts, so if acquire throws, no transaction has been
      // opened and nothing needs ending.
      SupportSQLiteStatement statement = this.clearStale.acquire();
      // Begins only once the statement is in hand. The finally block below pairs this begin with
      // exactly one endTransaction.
      this.database.beginTransaction();

      try {
         // setTransactionSuccessful is reached only if this call returns. An exception here makes
         // endTransaction roll the work back instead of committing it.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction runs first and release second, both inside finally, so the statement
         // goes back to clearStale whether the execution succeeded or threw.
         this.database.endTransaction();
         this.clearStale.release(statement);
      }
   }

   /**
    * Returns 0 for any list, including null or an empty list. No statement runs and no transaction
    * is opened.
    */
   @Override
   public final int deleteAll(ArrayList list) {
      return 0;
   }

   /**
    * Inserts one bug through insertOrReplaceAdapter inside a transaction of its own and returns
    * the long that insertAndReturnId yields.
    */
   @Override
   public final long addBug(DelayPolicy entity) {
      // The cast happens before the transaction opens. An entity that is not a ScanRequest fails
      // with ClassCastException without touching the database, while a null entity passes the cast
      // and reaches the adapter.
      ScanRequest bug = (ScanRequest) entity;
      // Checked after the cast and before beginTransaction, the same order used by the other
      // single-entity writers.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // If the adapter throws, the transaction ends without being marked successful, and the
         // exception propagates instead of an id being returned.
         id = this.insertOrReplaceAdapter.insertAndReturnId(bug);
         // Marks the insert for commit. Without this call, endTransaction would roll the insert
         // back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      // Reached only after the try block completed, so a returned id always comes from a
      // transaction that was marked successful.
      return id;
   }

   /**
    * Runs the deleteOld statement with value as its single argument and returns how many rows it
    * changed, as executeUpdateDelete reports.
    */
   @Override
   public final int deleteOldBugs(long value) {
      this.database.assertNotSuspendingTransaction();

      SupportSQLiteStatement statement = this.deleteOld.acquire();
      // Bound before beginTransaction, so the transaction covers only the execution. Index 1 is
      // the first placeholder, because SQLite parameter indices start at 1.
      statement.bindLong(1, value);
      this.database.beginTransaction();

      int count;
      try {
         // When no rows match, this is 0, and the transaction is still marked successful and
         // committed.
         count = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // The statement is handed back after the transaction ends, whether execution returned
         // normally or threw.
         this.deleteOld.release(statement);
      }

      return count;
   }

   /**
    * Updates one bug through updateAdapter in a transaction of its own and returns the count that
    * handle gives.
    */
   @Override
   public final int update(AltitudeEntityWrapper entity) {
      // The cast through Object lets an AltitudeEntityWrapper be treated as a ScanRequest. An
      // object of another runtime type throws ClassCastException here, before any transaction is
      // opened.
      ScanRequest bug = (ScanRequest) (Object) entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int count;
      try {
         // A count of 0 still marks the transaction successful. Only an exception leads to a
         // rollback.
         count = this.updateAdapter.handle(bug);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return count;
   }

   // Always reads a single row, whatever the arguments.
   @Override
   public final List getFirst(int limit, String key) {
      // No assertNotSuspendingTransaction call is made here. That check runs inside getAllSync,
      // after this transaction has already begun.
      this.database.beginTransaction();

      List list;
      try {
         // Passing 1 as the limit gives an empty list for an empty table, never null, so callers
         // receive either zero elements or one.
         list = this.getAllSync(1);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      // Returned only after the transaction was marked successful and ended. An exception from the
      // query propagates after endTransaction has rolled back.
      return list;
   }

   // Each embedded object is null when all of its columns are null.
   @Override
   public final List getAllSync(int limit) {
      // The single placeholder is the LIMIT value. In SQLite a negative limit means no limit, so
      // getAllSync(-1) returns every row and getAllSync(0) returns an empty list. There is no
      // ORDER BY, so SQLite alone decides which rows a small limit keeps and in what order they
      // come back.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bugs LIMIT ?", 1);
      // The int widens to long for binding, so every int value, including negative ones, binds
      // without loss.
      query.bindLong(1, limit);

      this.database.assertNotSuspendingTransaction();

      // false tells Room not to copy the cursor into memory first, and null means no cancellation
      // signal. The cursor is closed in the finally block below.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList<ScanRequest> list;
      try {
         // Every column index is looked up by name once, before any row is read, so the column
         // order that SELECT * returns does not matter. getColumnIndexOrThrow throws when a name
         // is absent. Because the lookups sit inside try, the cursor is still closed and the query
         // released in that case.
         int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
         int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
         int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
         // Columns of an embedded group are named by the group prefix followed directly by the
         // field name, with no separator. For example, internet_info plus inflight_mode gives
         // internet_infoinflight_mode.
         int internetInfoInflightModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infoinflight_mode");
         int internetInfoOfflineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infooffline");
         int altitudesSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitudessea");
         int habitatationSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationsea");
         int habitatationAreaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationarea");
         int habitatationDetailedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationdetailed");
         int habitatationOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationoutside");
         int feedbackSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacksea");
         int feedbackRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrating");
         int feedbackShareTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackshare_time");
         int feedbackTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacktext");
         int feedbackLaneAssistanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacklane_assistance");
         int feedbackResourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackresource");
         int feedbackRestaurantCurrencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrestaurant_currency");
         int feedbackScootersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackscooters");
         int feedbackWeatherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackweather");
         int feedbackVoiceCommandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackvoice_command");
         // Names are matched exactly as written, including mixed case such as feedbackappId here
         // and nationwideUTM below. Keep that spelling when editing.
         int feedbackAppIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackappId");
         int addressSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssea");
         int addressOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressoutside");
         int addressRasterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressraster");
         int addressAddressAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_at");
         int addressAddressNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_name");
         int addressAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressalt_id");
         int addressCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscity");
         int addressCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscountry");
         int addressIsTrailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressis_trail");
         int addressLastVisitedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresslast_visited_time");
         int addressMapIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmap_ids");
         int addressScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressscore");
         int addressTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresstimestamp");
         int addressZipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresszip");
         int addressAffectDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaffect_description");
         int addressDetectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressdetector");
         int addressHourlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresshourly");
         int addressMoonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmoon");
         int addressSweatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssweat");
         int addressBalloonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressballoon");
         int addressKnotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressknots");
         int addressUndercoatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressundercoat");
         int addressWeatherFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressweather_flag");
         int addressGpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressgps");
         int appVersionSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionsea");
         int appVersionAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionamount");
         int appVersionDirectionEastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versiondirection_east");
         int appVersionBusStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionbus_stop");
         int appVersionFreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionfree");
         int appVersionMarkersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionmarkers");
         int appVersionLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlang");
         int appVersionLastLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlast_login");
         int appVersionNoAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionno_ads");
         int appVersionPaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpaid");
         int appVersionProIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro");
         int appVersionProCreationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro_creation_time");
         int appVersionPublicTransportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpublic_transport");
         int appVersionFluIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionflu");
         int settingsSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingssea");
         int settingsCSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsc_size");
         int settingsDeliveryRoutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsdelivery_routes");
         int settingsCacheDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingscache_date");
         int settingsMeasurementUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsmeasurement_unit");
         int settingsRideDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsride_details");
         int settingsIntegerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsinteger");
         int altimeterSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetersea");
         int altimeterCarpoolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetercarpool");
         int altimeterRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimeterrecord");
         int legendSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsea");
         int legendSquareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsquare");
         int legendTappedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtapped");
         int legendAirportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendairport");
         int legendAtlasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendatlas");
         int legendEllipsoidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendellipsoid");
         int legendFoodDeliveryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfood_delivery");
         int legendFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendformation");
         int legendFourWheelDriveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfour_wheel_drive");
         int legendOfflineNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoffline_navigation");
         int legendSafetyCentreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsafety_centre");
         int legendSatelliteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsatellite");
         int legendScaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendscale");
         int legendTideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtide");
         int legendTropicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtropic");
         int legendZoomLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendzoom_level");
         int legendSkiConditionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendski_conditions");
         int legendOutpostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoutpost");
         int smokeSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokesea");
         int smokeCollectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokecollected");
         int smokeFatigueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokefatigue");
         int smokeForecastsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokeforecasts");
         int nationwideSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesea");
         int nationwideUtmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideUTM");
         int nationwideAboveSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideabove_sea");
         int nationwideAtmosphereIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideatmosphere");
         int nationwideElevationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation");
         int nationwideIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideid");
         int nationwideMaxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidemax_altitude");
         int nationwideElevationPatternsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation_patterns");
         int nationwideHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideheight");
         int nationwideWindchillIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidewindchill");
         int nationwideInclineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideincline");
         int nationwideSatelliteMeasurementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesatellite_measurement");
         int nationwideYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidey");
         int nationwideAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidealt_id");
         // Sized to the cursor's row count, which equals the number of times the loop below adds
         // an element.
         list = new ArrayList<>(cursor.getCount());

         // A fresh cursor sits before the first row, so the first moveToNext lands on the first
         // result row. The loop ends when moveToNext returns false, which happens at once for an
         // empty result.
         while(true) {
            if (!cursor.moveToNext()) {
               break;
            }

            // acme and active_volcano go straight into primitive longs with no isNull check.
            // aiguille, below, instead keeps NULL as a null String.
            long acme = cursor.getLong(acmeIndex);
            long activeVolcano = cursor.getLong(activeVolcanoIndex);
            String aiguille;
            if (cursor.isNull(aiguilleIndex)) {
               aiguille = null;
            } else {
               aiguille = cursor.getString(aiguilleIndex);
            }

            StringPair internetInfo;
            // The pair is dropped only when both columns are NULL. Example: if inflight_mode holds
            // a value and offline is NULL, the else branch builds a StringPair of that value and
            // null.
            if (cursor.isNull(internetInfoInflightModeIndex) && cursor.isNull(internetInfoOfflineIndex)) {
               internetInfo = null;
            } else {
               String internetInfoInflightMode;
               if (cursor.isNull(internetInfoInflightModeIndex)) {
                  internetInfoInflightMode = null;
               } else {
                  internetInfoInflightMode = cursor.getString(internetInfoInflightModeIndex);
               }

               String internetInfoOffline;
               if (cursor.isNull(internetInfoOfflineIndex)) {
                  internetInfoOffline = null;
               } else {
                  internetInfoOffline = cursor.getString(internetInfoOfflineIndex);
               }

               internetInfo = new StringPair(internetInfoInflightMode, internetInfoOffline);
            }

            // A one-column group, present exactly when altitudessea is not NULL. The stored
            // integer becomes a boolean by comparison with 0, so 0 gives false, and 1 or any other
            // nonzero value such as 2 gives true.
            FlagConfig altitudes;
            if (!cursor.isNull(altitudesSeaIndex)) {
               boolean altitudesSea = cursor.getInt(altitudesSeaIndex) != 0;
               altitudes = new FlagConfig(altitudesSea);
            } else {
               altitudes = null;
            }

            ScanConfig habitatation;
            // Built when at least one of its four columns is non-NULL. Example: if
            // habitatationarea holds 3 and the other three are NULL, a ScanConfig is still made,
            // with area 3 and a null detailed string.
            if (!cursor.isNull(habitatationSeaIndex) || !cursor.isNull(habitatationAreaIndex) || !cursor.isNull(habitatationDetailedIndex) || !cursor.isNull(habitatationOutsideIndex)) {
               // Within a present group, the primitive fields are read without an isNull check.
               // Only the String field tests for NULL first.
               boolean habitatationSea = cursor.getInt(habitatationSeaIndex) != 0;
               int habitatationArea = cursor.getInt(habitatationAreaIndex);
               String habitatationDetailed;
               if (cursor.isNull(habitatationDetailedIndex)) {
                  habitatationDetailed = null;
               } else {
                  habitatationDetailed = cursor.getString(habitatationDetailedIndex);
               }

               long habitatationOutside = cursor.getLong(habitatationOutsideIndex);
               habitatation = new ScanConfig(habitatationSea, habitatationArea, habitatationDetailed, habitatationOutside);
            } else {
               habitatation = null;
            }

            ExtendedConfig feedback;
            // Eleven columns decide presence here. Any single non-NULL one, even feedbackappId
            // alone, is enough to build the ExtendedConfig.
            if (!cursor.isNull(feedbackSeaIndex) || !cursor.isNull(feedbackRatingIndex) || !cursor.isNull(feedbackShareTimeIndex) || !cursor.isNull(feedbackTextIndex) || !cursor.isNull(feedbackLaneAssistanceIndex) || !cursor.isNull(feedbackResourceIndex) || !cursor.isNull(feedbackRestaurantCurrencyIndex) || !cursor.isNull(feedbackScootersIndex) || !cursor.isNull(feedbackWeatherIndex) || !cursor.isNull(feedbackVoiceCommandIndex) || !cursor.isNull(feedbackAppIdIndex)) {
               boolean feedbackSea = cursor.getInt(feedbackSeaIndex) != 0;
               long feedbackRating = cursor.getLong(feedbackRatingIndex);
               long feedbackShareTime = cursor.getLong(feedbackShareTimeIndex);
               long feedbackText = cursor.getLong(feedbackTextIndex);
               // feedbacklane_assistance and feedbackweather are read as int, while the other
               // numeric feedback fields are long. Each getter must match the type of the
               // ExtendedConfig constructor parameter in the position where the value is passed
               // below.
               int feedbackLaneAssistance = cursor.getInt(feedbackLaneAssistanceIndex);
               long feedbackResource = cursor.getLong(feedbackResourceIndex);
               long feedbackRestaurantCurrency = cursor.getLong(feedbackRestaurantCurrencyIndex);
               long feedbackScooters = cursor.getLong(feedbackScootersIndex);
               int feedbackWeather = cursor.getInt(feedbackWeatherIndex);
               String feedbackVoiceCommand;
               if (cursor.isNull(feedbackVoiceCommandIndex)) {
                  feedbackVoiceCommand = null;
               } else {
                  feedbackVoiceCommand = cursor.getString(feedbackVoiceCommandIndex);
               }

               String feedbackAppId;
               if (cursor.isNull(feedbackAppIdIndex)) {
                  feedbackAppId = null;
               } else {
                  feedbackAppId = cursor.getString(feedbackAppIdIndex);
               }

               feedback = new ExtendedConfig(feedbackSea, feedbackRating, feedbackShareTime, feedbackText, feedbackLaneAssistance, feedbackResource, feedbackRestaurantCurrency, feedbackScooters, feedbackWeather, feedbackVoiceCommand, feedbackAppId);
            } else {
               feedback = null;
            }

            AddressRecord address;
            // Twenty-four columns take part in this presence test, one for each AddressRecord
            // constructor argument. Adding a field to the group means adding it both to this test
            // and to the constructor call.
            if (!cursor.isNull(addressSeaIndex) || !cursor.isNull(addressOutsideIndex) || !cursor.isNull(addressRasterIndex) || !cursor.isNull(addressAddressAtIndex) || !cursor.isNull(addressAddressNameIndex) || !cursor.isNull(addressAltIdIndex) || !cursor.isNull(addressCityIndex) || !cursor.isNull(addressCountryIndex) || !cursor.isNull(addressIsTrailIndex) || !cursor.isNull(addressLastVisitedTimeIndex) || !cursor.isNull(addressMapIdsIndex) || !cursor.isNull(addressScoreIndex) || !cursor.isNull(addressTimestampIndex) || !cursor.isNull(addressZipIndex) || !cursor.isNull(addressAffectDescriptionIndex) || !cursor.isNull(addressDetectorIndex) || !cursor.isNull(addressHourlyIndex) || !cursor.isNull(addressMoonIndex) || !cursor.isNull(addressSweatIndex) || !cursor.isNull(addressBalloonIndex) || !cursor.isNull(addressKnotsIndex) || !cursor.isNull(addressUndercoatIndex) || !cursor.isNull(addressWeatherFlagIndex) || !cursor.isNull(addressGpsIndex)) {
               boolean addressSea = cursor.getInt(addressSeaIndex) != 0;
               long addressOutside = cursor.getLong(addressOutsideIndex);
               boolean addressRaster = cursor.getInt(addressRasterIndex) != 0;
               long addressAddressAt = cursor.getLong(addressAddressAtIndex);
               long addressAddressName = cursor.getLong(addressAddressNameIndex);
               long addressAltId = cursor.getLong(addressAltIdIndex);
               // addresscity, addresszip and addressdetector are read with getFloat. Any stored
               // value more precise than a float is rounded to the nearest float.
               float addressCity = cursor.getFloat(addressCityIndex);
               int addressCountry = cursor.getInt(addressCountryIndex);
               long addressIsTrail = cursor.getLong(addressIsTrailIndex);
               long addressLastVisitedTime = cursor.getLong(addressLastVisitedTimeIndex);
               // map_ids and score are boxed so that NULL stays distinct from zero. A NULL column
               // gives null, while a stored 0 gives Integer 0 or Long 0.
               Integer addressMapIds;
               if (cursor.isNull(addressMapIdsIndex)) {
                  addressMapIds = null;
               } else {
                  addressMapIds = cursor.getInt(addressMapIdsIndex);
               }

               Long addressScore;
               if (cursor.isNull(addressScoreIndex)) {
                  addressScore = null;
               } else {
                  addressScore = cursor.getLong(addressScoreIndex);
               }

               long addressTimestamp = cursor.getLong(addressTimestampIndex);
               float addressZip = cursor.getFloat(addressZipIndex);
               long addressAffectDescription = cursor.getLong(addressAffectDescriptionIndex);
               float addressDetector = cursor.getFloat(addressDetectorIndex);
               long addressHourly = cursor.getLong(addressHourlyIndex);
               int addressMoon = cursor.getInt(addressMoonIndex);
               boolean addressSweat = cursor.getInt(addressSweatIndex) != 0;
               long addressBalloon = cursor.getLong(addressBalloonIndex);
               long addressKnots = cursor.getLong(addressKnotsIndex);
               int addressUndercoat = cursor.getInt(addressUndercoatIndex);
               long addressWeatherFlag = cursor.getLong(addressWeatherFlagIndex);
               boolean addressGps = cursor.getInt(addressGpsIndex) != 0;
               address = new AddressRecord(addressSea, addressOutside, addressRaster, addressAddressAt, addressAddressName, addressAltId, addressCity, addressCountry, addressIsTrail, addressLastVisitedTime, addressMapIds, addressScore, addressTimestamp, addressZip, addressAffectDescription, addressDetector, addressHourly, addressMoon, addressSweat, addressBalloon, addressKnots, addressUndercoat, addressWeatherFlag, addressGps);
            } else {
               address = null;
            }

            ScanSettings2 appVersion;
            // Fourteen columns. As in the other groups, a single non-NULL value among them is
            // enough to produce a ScanSettings2, and the remaining columns are read as the cursor
            // reports them.
            if (!cursor.isNull(appVersionSeaIndex) || !cursor.isNull(appVersionAmountIndex) || !cursor.isNull(appVersionDirectionEastIndex) || !cursor.isNull(appVersionBusStopIndex) || !cursor.isNull(appVersionFreeIndex) || !cursor.isNull(appVersionMarkersIndex) || !cursor.isNull(appVersionLangIndex) || !cursor.isNull(appVersionLastLoginIndex) || !cursor.isNull(appVersionNoAdsIndex) || !cursor.isNull(appVersionPaidIndex) || !cursor.isNull(appVersionProIndex) || !cursor.isNull(appVersionProCreationTimeIndex) || !cursor.isNull(appVersionPublicTransportIndex) || !cursor.isNull(appVersionFluIndex)) {
               boolean appVersionSea = cursor.getInt(appVersionSeaIndex) != 0;
               boolean appVersionAmount = cursor.getInt(appVersionAmountIndex) != 0;
               long appVersionDirectionEast = cursor.getLong(appVersionDirectionEastIndex);
               boolean appVersionBusStop = cursor.getInt(appVersionBusStopIndex) != 0;
               long appVersionFree = cursor.getLong(appVersionFreeIndex);
               long appVersionMarkers = cursor.getLong(appVersionMarkersIndex);
               long appVersionLang = cursor.getLong(appVersionLangIndex);
               int appVersionLastLogin = cursor.getInt(appVersionLastLoginIndex);
               long appVersionNoAds = cursor.getLong(appVersionNoAdsIndex);
               int appVersionPaid = cursor.getInt(appVersionPaidIndex);
               // app_versionpro is read as float, the only floating-point value in this group.
               float appVersionPro = cursor.getFloat(appVersionProIndex);
               long appVersionProCreationTime = cursor.getLong(appVersionProCreationTimeIndex);
               String appVersionPublicTransport;
               if (cursor.isNull(appVersionPublicTransportIndex)) {
                  appVersionPublicTransport = null;
               } else {
                  appVersionPublicTransport = cursor.getString(appVersionPublicTransportIndex);
               }

               long appVersionFlu = cursor.getLong(appVersionFluIndex);
               appVersion = new ScanSettings2(appVersionSea, appVersionAmount, appVersionDirectionEast, appVersionBusStop, appVersionFree, appVersionMarkers, appVersionLang, appVersionLastLogin, appVersionNoAds, appVersionPaid, appVersionPro, appVersionProCreationTime, appVersionPublicTransport, appVersionFlu);
            } else {
               appVersion = null;
            }

            Logger2 settings;
            // Seven columns. Four of them (sea, delivery_routes, ride_details and integer) become
            // booleans through the nonzero test, and the other three stay numeric.
            if (!cursor.isNull(settingsSeaIndex) || !cursor.isNull(settingsCSizeIndex) || !cursor.isNull(settingsDeliveryRoutesIndex) || !cursor.isNull(settingsCacheDateIndex) || !cursor.isNull(settingsMeasurementUnitIndex) || !cursor.isNull(settingsRideDetailsIndex) || !cursor.isNull(settingsIntegerIndex)) {
               boolean settingsSea = cursor.getInt(settingsSeaIndex) != 0;
               long settingsCSize = cursor.getLong(settingsCSizeIndex);
               boolean settingsDeliveryRoutes = cursor.getInt(settingsDeliveryRoutesIndex) != 0;
               int settingsCacheDate = cursor.getInt(settingsCacheDateIndex);
               long settingsMeasurementUnit = cursor.getLong(settingsMeasurementUnitIndex);
               boolean settingsRideDetails = cursor.getInt(settingsRideDetailsIndex) != 0;
               boolean settingsInteger = cursor.getInt(settingsIntegerIndex) != 0;
               settings = new Logger2(settingsSea, settingsCSize, settingsDeliveryRoutes, settingsCacheDate, settingsMeasurementUnit, settingsRideDetails, settingsInteger);
            } else {
               settings = null;
            }

            TimingConfig altimeter;
            // Three columns: one boolean and two longs. The group is null only when all three
            // columns are NULL.
            if (!cursor.isNull(altimeterSeaIndex) || !cursor.isNull(altimeterCarpoolIndex) || !cursor.isNull(altimeterRecordIndex)) {
               boolean altimeterSea = cursor.getInt(altimeterSeaIndex) != 0;
               long altimeterCarpool = cursor.getLong(altimeterCarpoolIndex);
               long altimeterRecord = cursor.getLong(altimeterRecordIndex);
               altimeter = new TimingConfig(altimeterSea, altimeterCarpool, altimeterRecord);
            } else {
               altimeter = null;
            }

            LegendConfig legend;
            // Eighteen columns. Only legendoutpost can be null on the Java side; every other field
            // is a primitive.
            if (!cursor.isNull(legendSeaIndex) || !cursor.isNull(legendSquareIndex) || !cursor.isNull(legendTappedIndex) || !cursor.isNull(legendAirportIndex) || !cursor.isNull(legendAtlasIndex) || !cursor.isNull(legendEllipsoidIndex) || !cursor.isNull(legendFoodDeliveryIndex) || !cursor.isNull(legendFormationIndex) || !cursor.isNull(legendFourWheelDriveIndex) || !cursor.isNull(legendOfflineNavigationIndex) || !cursor.isNull(legendSafetyCentreIndex) || !cursor.isNull(legendSatelliteIndex) || !cursor.isNull(legendScaleIndex) || !cursor.isNull(legendTideIndex) || !cursor.isNull(legendTropicIndex) || !cursor.isNull(legendZoomLevelIndex) || !cursor.isNull(legendSkiConditionsIndex) || !cursor.isNull(legendOutpostIndex)) {
               boolean legendSea = cursor.getInt(legendSeaIndex) != 0;
               long legendSquare = cursor.getLong(legendSquareIndex);
               boolean legendTapped = cursor.getInt(legendTappedIndex) != 0;
               long legendAirport = cursor.getLong(legendAirportIndex);
               long legendAtlas = cursor.getLong(legendAtlasIndex);
               long legendEllipsoid = cursor.getLong(legendEllipsoidIndex);
               long legendFoodDelivery = cursor.getLong(legendFoodDeliveryIndex);
               long legendFormation = cursor.getLong(legendFormationIndex);
               long legendFourWheelDrive = cursor.getLong(legendFourWheelDriveIndex);
               long legendOfflineNavigation = cursor.getLong(legendOfflineNavigationIndex);
               long legendSafetyCentre = cursor.getLong(legendSafetyCentreIndex);
               long legendSatellite = cursor.getLong(legendSatelliteIndex);
               long legendScale = cursor.getLong(legendScaleIndex);
               long legendTide = cursor.getLong(legendTideIndex);
               long legendTropic = cursor.getLong(legendTropicIndex);
               long legendZoomLevel = cursor.getLong(legendZoomLevelIndex);
               long legendSkiConditions = cursor.getLong(legendSkiConditionsIndex);
               String legendOutpost;
               if (cursor.isNull(legendOutpostIndex)) {
                  legendOutpost = null;
               } else {
                  legendOutpost = cursor.getString(legendOutpostIndex);
               }

               legend = new LegendConfig(legendSea, legendSquare, legendTapped, legendAirport, legendAtlas, legendEllipsoid, legendFoodDelivery, legendFormation, legendFourWheelDrive, legendOfflineNavigation, legendSafetyCentre, legendSatellite, legendScale, legendTide, legendTropic, legendZoomLevel, legendSkiConditions, legendOutpost);
            } else {
               legend = null;
            }

            SmokeEntry smoke;
            // Four columns: a boolean and three Strings, each String keeping NULL as null. A row
            // with only smokefatigue set yields a SmokeEntry whose other two Strings are null.
            if (!cursor.isNull(smokeSeaIndex) || !cursor.isNull(smokeCollectedIndex) || !cursor.isNull(smokeFatigueIndex) || !cursor.isNull(smokeForecastsIndex)) {
               boolean smokeSea = cursor.getInt(smokeSeaIndex) != 0;
               String smokeCollected;
               if (cursor.isNull(smokeCollectedIndex)) {
                  smokeCollected = null;
               } else {
                  smokeCollected = cursor.getString(smokeCollectedIndex);
               }

               String smokeFatigue;
               if (cursor.isNull(smokeFatigueIndex)) {
                  smokeFatigue = null;
               } else {
                  smokeFatigue = cursor.getString(smokeFatigueIndex);
               }

               String smokeForecasts;
               if (cursor.isNull(smokeForecastsIndex)) {
                  smokeForecasts = null;
               } else {
                  smokeForecasts = cursor.getString(smokeForecastsIndex);
               }

               smoke = new SmokeEntry(smokeSea, smokeCollected, smokeFatigue, smokeForecasts);
            } else {
               smoke = null;
            }

            NationwideRecord nationwide;
            // Fourteen columns mixing int, long, double and boolean. nationwideid,
            // nationwideheight, nationwidesatellite_measurement and nationwidey are read with
            // getDouble.
            if (!cursor.isNull(nationwideSeaIndex) || !cursor.isNull(nationwideUtmIndex) || !cursor.isNull(nationwideAboveSeaIndex) || !cursor.isNull(nationwideAtmosphereIndex) || !cursor.isNull(nationwideElevationIndex) || !cursor.isNull(nationwideIdIndex) || !cursor.isNull(nationwideMaxAltitudeIndex) || !cursor.isNull(nationwideElevationPatternsIndex) || !cursor.isNull(nationwideHeightIndex) || !cursor.isNull(nationwideWindchillIndex) || !cursor.isNull(nationwideInclineIndex) || !cursor.isNull(nationwideSatelliteMeasurementIndex) || !cursor.isNull(nationwideYIndex) || !cursor.isNull(nationwideAltIdIndex)) {
               boolean nationwideSea = cursor.getInt(nationwideSeaIndex) != 0;
               int nationwideUtm = cursor.getInt(nationwideUtmIndex);
               int nationwideAboveSea = cursor.getInt(nationwideAboveSeaIndex);
               int nationwideAtmosphere = cursor.getInt(nationwideAtmosphereIndex);
               int nationwideElevation = cursor.getInt(nationwideElevationIndex);
               double nationwideId = cursor.getDouble(nationwideIdIndex);
               long nationwideMaxAltitude = cursor.getLong(nationwideMaxAltitudeIndex);
               int nationwideElevationPatterns = cursor.getInt(nationwideElevationPatternsIndex);
               double nationwideHeight = cursor.getDouble(nationwideHeightIndex);
               boolean nationwideWindchill = cursor.getInt(nationwideWindchillIndex) != 0;
               int nationwideIncline = cursor.getInt(nationwideInclineIndex);
               double nationwideSatelliteMeasurement = cursor.getDouble(nationwideSatelliteMeasurementIndex);
               double nationwideY = cursor.getDouble(nationwideYIndex);
               long nationwideAltId = cursor.getLong(nationwideAltIdIndex);
               nationwide = new NationwideRecord(nationwideSea, nationwideUtm, nationwideAboveSea, nationwideAtmosphere, nationwideElevation, nationwideId, nationwideMaxAltitude, nationwideElevationPatterns, nationwideHeight, nationwideWindchill, nationwideIncline, nationwideSatelliteMeasurement, nationwideY, nationwideAltId);
            } else {
               nationwide = null;
            }

            // The fourteen constructor arguments are positional: the row's own three columns
            // first, then the embedded groups in the order their columns were resolved. Reordering
            // the ScanRequest constructor means changing this call and the matching calls in
            // findById and findClosest.
            list.add(new ScanRequest(acme, activeVolcano, aiguille, internetInfo, altitudes, habitatation, feedback, address, appVersion, settings, altimeter, legend, smoke, nationwide));
         }
      } finally {
         // Runs even when a column lookup or a getter throws. The cursor is closed first and the
         // query is released second.
         cursor.close();
         query.release();
      }

      // Never null on a normal return. An empty table or a limit of 0 gives an empty list.
      return list;
   }

   /**
    * Inserts a whole list through insertOrReplaceAdapter in one transaction and returns the ids
    * that insertAndReturnIdsList yields.
    */
   @Override
   public final List addOldBugs(List list) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         // All elements share one transaction. If inserting any of them throws, success is never
         // marked, and endTransaction rolls back the elements already inserted.
         ids = this.insertOrReplaceAdapter.insertAndReturnIdsList(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   /**
    * Runs getAllSync with the caller's limit inside a transaction. The limit behaves as in
    * getAllSync: a negative value returns every row and 0 returns none.
    */
   @Override
   public final List getAll(int limit) {
      // The suspending-transaction check is not made before this begin; getAllSync performs it
      // once the transaction is open.
      this.database.beginTransaction();

      List list;
      try {
         list = this.getAllSync(limit);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return list;
   }

   /**
    * Finds the bug nearest to target through findClosest inside a transaction. Returns null when
    * the table has no rows.
    */
   @Override
   public final DelayPolicy getClosest(String key, long target) {
      this.database.beginTransaction();

      ScanRequest bug;
      try {
         // Only target is passed on, so key has no effect on which row comes back.
         bug = this.findClosest(target);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return bug;
   }

   /**
    * Delegates to FairDaoBase's getEntry with the same key and index inside a transaction, then
    * narrows the result to ScanRequest.
    */
   @Override
   public final DelayPolicy getEntry(String key, int index) {
      this.database.beginTransaction();

      ScanRequest bug;
      try {
         // If the inherited method returns something other than a ScanRequest, the cast throws
         // inside try, so the transaction ends unmarked and rolls back. A null result passes the
         // cast and is returned as null.
         bug = (ScanRequest) super.getEntry(key, index);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return bug;
   }

   /**
    * Inserts one bug through insertAdapter. addBug uses insertOrReplaceAdapter instead; the
    * remaining steps are the same in both methods.
    */
   @Override
   public final long upsertBug(DelayPolicy entity) {
      // The cast runs before the guard and the transaction, so a wrong type fails without touching
      // the database.
      ScanRequest bug = (ScanRequest) entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         id = this.insertAdapter.insertAndReturnId(bug);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   /**
    * Returns 0 for any id and does not touch the database.
    */
   @Override
   public final int deleteById(long id) {
      return 0;
   }

   /**
    * List counterpart of upsertBug. Every element goes through insertAdapter inside one
    * transaction, and the list of ids from insertAndReturnIdsList is returned as it comes.
    */
   @Override
   public final List addBugs(List list) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         // A failure on any element leaves success unmarked, so none of the list's inserts are
         // committed.
         ids = this.insertAdapter.insertAndReturnIdsList(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   /**
    * Deletes the bugs whose acme appears in ids and returns the number of rows removed. The SQL is
    * built on each call because the number of placeholders depends on the list size.
    */
   @Override
   public final int purgeAntennaTracking(List ids) {
      this.database.assertNotSuspendingTransaction();

      // Example: ids of size 3 gives DELETE FROM bugs WHERE acme IN (?,?,?), with the placeholders
      // bound at indices 1, 2 and 3.
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("DELETE FROM bugs WHERE acme IN (");
      // A null ids list throws NullPointerException at size(), before anything is compiled or any
      // transaction is opened.
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")");
      String sql = builder.toString();
      // Compiled afresh on every call instead of taken from a helper, since the text changes with
      // the list size.
      SupportSQLiteStatement statement = this.database.compileStatement(sql);

      int argIndex = 1;
      // The raw list is treated as List<Long>. An element of another type throws
      // ClassCastException during this loop, which runs before beginTransaction, so no transaction
      // is left open.
      for(Long id : (List<Long>) ids) {
         // A null id binds SQL NULL. acme IN (NULL) is never true, so such an entry removes
         // nothing.
         if (id == null) {
            statement.bindNull(argIndex);
         } else {
            statement.bindLong(argIndex, id);
         }
         // argIndex advances for null and non-null entries alike, which keeps each value on its
         // own placeholder.
         ++argIndex;
      }

      this.database.beginTransaction();

      int count;
      try {
         // Duplicate ids match the same row only once, so the count can be smaller than
         // ids.size(). For example, ids 5, 5 and 9 with both rows present give 2.
         count = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return count;
   }

   /**
    * Loads the bug whose acme equals key, or null when there is none. IN with one placeholder
    * matches the same rows as acme = ?.
    */
   @Override
   public final ScanRequest findById(long key) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bugs WHERE acme IN (?)", 1);
      // key is bound as the only parameter, at index 1.
      query.bindLong(1, key);

      this.database.assertNotSuspendingTransaction();

      // Same cursor options as in getAllSync: no in-memory copy and no cancellation signal.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ScanRequest result;
      try {
         // The column lookups and the group mapping below follow getAllSync exactly. A change to
         // the bugs columns has to be made in all three readers.
         int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
         int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
         int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
         int internetInfoInflightModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infoinflight_mode");
         int internetInfoOfflineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infooffline");
         int altitudesSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitudessea");
         int habitatationSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationsea");
         int habitatationAreaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationarea");
         int habitatationDetailedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationdetailed");
         int habitatationOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationoutside");
         int feedbackSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacksea");
         int feedbackRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrating");
         int feedbackShareTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackshare_time");
         int feedbackTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacktext");
         int feedbackLaneAssistanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacklane_assistance");
         int feedbackResourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackresource");
         int feedbackRestaurantCurrencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrestaurant_currency");
         int feedbackScootersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackscooters");
         int feedbackWeatherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackweather");
         int feedbackVoiceCommandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackvoice_command");
         int feedbackAppIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackappId");
         int addressSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssea");
         int addressOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressoutside");
         int addressRasterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressraster");
         int addressAddressAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_at");
         int addressAddressNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_name");
         int addressAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressalt_id");
         int addressCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscity");
         int addressCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscountry");
         int addressIsTrailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressis_trail");
         int addressLastVisitedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresslast_visited_time");
         int addressMapIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmap_ids");
         int addressScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressscore");
         int addressTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresstimestamp");
         int addressZipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresszip");
         int addressAffectDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaffect_description");
         int addressDetectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressdetector");
         int addressHourlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresshourly");
         int addressMoonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmoon");
         int addressSweatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssweat");
         int addressBalloonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressballoon");
         int addressKnotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressknots");
         int addressUndercoatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressundercoat");
         int addressWeatherFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressweather_flag");
         int addressGpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressgps");
         int appVersionSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionsea");
         int appVersionAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionamount");
         int appVersionDirectionEastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versiondirection_east");
         int appVersionBusStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionbus_stop");
         int appVersionFreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionfree");
         int appVersionMarkersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionmarkers");
         int appVersionLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlang");
         int appVersionLastLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlast_login");
         int appVersionNoAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionno_ads");
         int appVersionPaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpaid");
         int appVersionProIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro");
         int appVersionProCreationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro_creation_time");
         int appVersionPublicTransportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpublic_transport");
         int appVersionFluIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionflu");
         int settingsSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingssea");
         int settingsCSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsc_size");
         int settingsDeliveryRoutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsdelivery_routes");
         int settingsCacheDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingscache_date");
         int settingsMeasurementUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsmeasurement_unit");
         int settingsRideDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsride_details");
         int settingsIntegerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsinteger");
         int altimeterSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetersea");
         int altimeterCarpoolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetercarpool");
         int altimeterRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimeterrecord");
         int legendSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsea");
         int legendSquareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsquare");
         int legendTappedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtapped");
         int legendAirportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendairport");
         int legendAtlasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendatlas");
         int legendEllipsoidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendellipsoid");
         int legendFoodDeliveryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfood_delivery");
         int legendFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendformation");
         int legendFourWheelDriveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfour_wheel_drive");
         int legendOfflineNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoffline_navigation");
         int legendSafetyCentreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsafety_centre");
         int legendSatelliteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsatellite");
         int legendScaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendscale");
         int legendTideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtide");
         int legendTropicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtropic");
         int legendZoomLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendzoom_level");
         int legendSkiConditionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendski_conditions");
         int legendOutpostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoutpost");
         int smokeSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokesea");
         int smokeCollectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokecollected");
         int smokeFatigueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokefatigue");
         int smokeForecastsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokeforecasts");
         int nationwideSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesea");
         int nationwideUtmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideUTM");
         int nationwideAboveSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideabove_sea");
         int nationwideAtmosphereIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideatmosphere");
         int nationwideElevationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation");
         int nationwideIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideid");
         int nationwideMaxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidemax_altitude");
         int nationwideElevationPatternsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation_patterns");
         int nationwideHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideheight");
         int nationwideWindchillIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidewindchill");
         int nationwideInclineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideincline");
         int nationwideSatelliteMeasurementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesatellite_measurement");
         int nationwideYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidey");
         int nationwideAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidealt_id");
         // moveToFirst returns false for an empty result, which gives null. If several rows share
         // the acme value, only the first row the cursor returns is mapped and the rest are
         // ignored.
         if (cursor.moveToFirst()) {
            // As in getAllSync, the two leading longs are read with no NULL test.
            long acme = cursor.getLong(acmeIndex);
            long activeVolcano = cursor.getLong(activeVolcanoIndex);
            String aiguille;
            if (cursor.isNull(aiguilleIndex)) {
               aiguille = null;
            } else {
               aiguille = cursor.getString(aiguilleIndex);
            }

            StringPair internetInfo;
            // The StringPair is null only when both of its columns are NULL; a single non-NULL
            // column is enough to create it.
            if (cursor.isNull(internetInfoInflightModeIndex) && cursor.isNull(internetInfoOfflineIndex)) {
               internetInfo = null;
            } else {
               String internetInfoInflightMode;
               if (cursor.isNull(internetInfoInflightModeIndex)) {
                  internetInfoInflightMode = null;
               } else {
                  internetInfoInflightMode = cursor.getString(internetInfoInflightModeIndex);
               }

               String internetInfoOffline;
               if (cursor.isNull(internetInfoOfflineIndex)) {
                  internetInfoOffline = null;
               } else {
                  internetInfoOffline = cursor.getString(internetInfoOfflineIndex);
               }

               internetInfo = new StringPair(internetInfoInflightMode, internetInfoOffline);
            }

            FlagConfig altitudes;
            // Presence again depends only on altitudessea, and the boolean comes from the nonzero
            // test.
            if (!cursor.isNull(altitudesSeaIndex)) {
               boolean altitudesSea = cursor.getInt(altitudesSeaIndex) != 0;
               altitudes = new FlagConfig(altitudesSea);
            } else {
               altitudes = null;
            }

            ScanConfig habitatation;
            // Any one of the four habitatation columns being non-NULL is enough for a ScanConfig
            // to be built.
            if (!cursor.isNull(habitatationSeaIndex) || !cursor.isNull(habitatationAreaIndex) || !cursor.isNull(habitatationDetailedIndex) || !cursor.isNull(habitatationOutsideIndex)) {
               boolean habitatationSea = cursor.getInt(habitatationSeaIndex) != 0;
               int habitatationArea = cursor.getInt(habitatationAreaIndex);
               String habitatationDetailed;
               if (cursor.isNull(habitatationDetailedIndex)) {
                  habitatationDetailed = null;
               } else {
                  habitatationDetailed = cursor.getString(habitatationDetailedIndex);
               }

               long habitatationOutside = cursor.getLong(habitatationOutsideIndex);
               habitatation = new ScanConfig(habitatationSea, habitatationArea, habitatationDetailed, habitatationOutside);
            } else {
               habitatation = null;
            }

            ExtendedConfig feedback;
            // Same eleven-column test as in getAllSync. A row whose feedback columns are all NULL
            // yields a null ExtendedConfig.
            if (!cursor.isNull(feedbackSeaIndex) || !cursor.isNull(feedbackRatingIndex) || !cursor.isNull(feedbackShareTimeIndex) || !cursor.isNull(feedbackTextIndex) || !cursor.isNull(feedbackLaneAssistanceIndex) || !cursor.isNull(feedbackResourceIndex) || !cursor.isNull(feedbackRestaurantCurrencyIndex) || !cursor.isNull(feedbackScootersIndex) || !cursor.isNull(feedbackWeatherIndex) || !cursor.isNull(feedbackVoiceCommandIndex) || !cursor.isNull(feedbackAppIdIndex)) {
               boolean feedbackSea = cursor.getInt(feedbackSeaIndex) != 0;
               long feedbackRating = cursor.getLong(feedbackRatingIndex);
               long feedbackShareTime = cursor.getLong(feedbackShareTimeIndex);
               long feedbackText = cursor.getLong(feedbackTextIndex);
               int feedbackLaneAssistance = cursor.getInt(feedbackLaneAssistanceIndex);
               long feedbackResource = cursor.getLong(feedbackResourceIndex);
               long feedbackRestaurantCurrency = cursor.getLong(feedbackRestaurantCurrencyIndex);
               long feedbackScooters = cursor.getLong(feedbackScootersIndex);
               int feedbackWeather = cursor.getInt(feedbackWeatherIndex);
               String feedbackVoiceCommand;
               if (cursor.isNull(feedbackVoiceCommandIndex)) {
                  feedbackVoiceCommand = null;
               } else {
                  feedbackVoiceCommand = cursor.getString(feedbackVoiceCommandIndex);
               }

               String feedbackAppId;
               if (cursor.isNull(feedbackAppIdIndex)) {
                  feedbackAppId = null;
               } else {
                  feedbackAppId = cursor.getString(feedbackAppIdIndex);
               }

               feedback = new ExtendedConfig(feedbackSea, feedbackRating, feedbackShareTime, feedbackText, feedbackLaneAssistance, feedbackResource, feedbackRestaurantCurrency, feedbackScooters, feedbackWeather, feedbackVoiceCommand, feedbackAppId);
            } else {
               feedback = null;
            }

            AddressRecord address;
            // The presence test lists the same twenty-four address columns as getAllSync. A column
            // added there must be added here too.
            if (!cursor.isNull(addressSeaIndex) || !cursor.isNull(addressOutsideIndex) || !cursor.isNull(addressRasterIndex) || !cursor.isNull(addressAddressAtIndex) || !cursor.isNull(addressAddressNameIndex) || !cursor.isNull(addressAltIdIndex) || !cursor.isNull(addressCityIndex) || !cursor.isNull(addressCountryIndex) || !cursor.isNull(addressIsTrailIndex) || !cursor.isNull(addressLastVisitedTimeIndex) || !cursor.isNull(addressMapIdsIndex) || !cursor.isNull(addressScoreIndex) || !cursor.isNull(addressTimestampIndex) || !cursor.isNull(addressZipIndex) || !cursor.isNull(addressAffectDescriptionIndex) || !cursor.isNull(addressDetectorIndex) || !cursor.isNull(addressHourlyIndex) || !cursor.isNull(addressMoonIndex) || !cursor.isNull(addressSweatIndex) || !cursor.isNull(addressBalloonIndex) || !cursor.isNull(addressKnotsIndex) || !cursor.isNull(addressUndercoatIndex) || !cursor.isNull(addressWeatherFlagIndex) || !cursor.isNull(addressGpsIndex)) {
               boolean addressSea = cursor.getInt(addressSeaIndex) != 0;
               long addressOutside = cursor.getLong(addressOutsideIndex);
               boolean addressRaster = cursor.getInt(addressRasterIndex) != 0;
               long addressAddressAt = cursor.getLong(addressAddressAtIndex);
               long addressAddressName = cursor.getLong(addressAddressNameIndex);
               long addressAltId = cursor.getLong(addressAltIdIndex);
               float addressCity = cursor.getFloat(addressCityIndex);
               int addressCountry = cursor.getInt(addressCountryIndex);
               long addressIsTrail = cursor.getLong(addressIsTrailIndex);
               long addressLastVisitedTime = cursor.getLong(addressLastVisitedTimeIndex);
               // Boxed here as in getAllSync, so a NULL map_ids reaches AddressRecord as null and
               // not as 0.
               Integer addressMapIds;
               if (cursor.isNull(addressMapIdsIndex)) {
                  addressMapIds = null;
               } else {
                  addressMapIds = cursor.getInt(addressMapIdsIndex);
               }

               Long addressScore;
               if (cursor.isNull(addressScoreIndex)) {
                  addressScore = null;
               } else {
                  addressScore = cursor.getLong(addressScoreIndex);
               }

               long addressTimestamp = cursor.getLong(addressTimestampIndex);
               float addressZip = cursor.getFloat(addressZipIndex);
               long addressAffectDescription = cursor.getLong(addressAffectDescriptionIndex);
               float addressDetector = cursor.getFloat(addressDetectorIndex);
               long addressHourly = cursor.getLong(addressHourlyIndex);
               int addressMoon = cursor.getInt(addressMoonIndex);
               boolean addressSweat = cursor.getInt(addressSweatIndex) != 0;
               long addressBalloon = cursor.getLong(addressBalloonIndex);
               long addressKnots = cursor.getLong(addressKnotsIndex);
               int addressUndercoat = cursor.getInt(addressUndercoatIndex);
               long addressWeatherFlag = cursor.getLong(addressWeatherFlagIndex);
               boolean addressGps = cursor.getInt(addressGpsIndex) != 0;
               address = new AddressRecord(addressSea, addressOutside, addressRaster, addressAddressAt, addressAddressName, addressAltId, addressCity, addressCountry, addressIsTrail, addressLastVisitedTime, addressMapIds, addressScore, addressTimestamp, addressZip, addressAffectDescription, addressDetector, addressHourly, addressMoon, addressSweat, addressBalloon, addressKnots, addressUndercoat, addressWeatherFlag, addressGps);
            } else {
               address = null;
            }

            ScanSettings2 appVersion;
            // A ScanSettings2 is built as soon as one of these fourteen columns holds a value.
            if (!cursor.isNull(appVersionSeaIndex) || !cursor.isNull(appVersionAmountIndex) || !cursor.isNull(appVersionDirectionEastIndex) || !cursor.isNull(appVersionBusStopIndex) || !cursor.isNull(appVersionFreeIndex) || !cursor.isNull(appVersionMarkersIndex) || !cursor.isNull(appVersionLangIndex) || !cursor.isNull(appVersionLastLoginIndex) || !cursor.isNull(appVersionNoAdsIndex) || !cursor.isNull(appVersionPaidIndex) || !cursor.isNull(appVersionProIndex) || !cursor.isNull(appVersionProCreationTimeIndex) || !cursor.isNull(appVersionPublicTransportIndex) || !cursor.isNull(appVersionFluIndex)) {
               boolean appVersionSea = cursor.getInt(appVersionSeaIndex) != 0;
               boolean appVersionAmount = cursor.getInt(appVersionAmountIndex) != 0;
               long appVersionDirectionEast = cursor.getLong(appVersionDirectionEastIndex);
               boolean appVersionBusStop = cursor.getInt(appVersionBusStopIndex) != 0;
               long appVersionFree = cursor.getLong(appVersionFreeIndex);
               long appVersionMarkers = cursor.getLong(appVersionMarkersIndex);
               long appVersionLang = cursor.getLong(appVersionLangIndex);
               int appVersionLastLogin = cursor.getInt(appVersionLastLoginIndex);
               long appVersionNoAds = cursor.getLong(appVersionNoAdsIndex);
               int appVersionPaid = cursor.getInt(appVersionPaidIndex);
               float appVersionPro = cursor.getFloat(appVersionProIndex);
               long appVersionProCreationTime = cursor.getLong(appVersionProCreationTimeIndex);
               String appVersionPublicTransport;
               if (cursor.isNull(appVersionPublicTransportIndex)) {
                  appVersionPublicTransport = null;
               } else {
                  appVersionPublicTransport = cursor.getString(appVersionPublicTransportIndex);
               }

               long appVersionFlu = cursor.getLong(appVersionFluIndex);
               appVersion = new ScanSettings2(appVersionSea, appVersionAmount, appVersionDirectionEast, appVersionBusStop, appVersionFree, appVersionMarkers, appVersionLang, appVersionLastLogin, appVersionNoAds, appVersionPaid, appVersionPro, appVersionProCreationTime, appVersionPublicTransport, appVersionFlu);
            } else {
               appVersion = null;
            }

            Logger2 settings;
            // Four of these seven columns become booleans through the nonzero test: a stored 0 is
            // false and anything else is true.
            if (!cursor.isNull(settingsSeaIndex) || !cursor.isNull(settingsCSizeIndex) || !cursor.isNull(settingsDeliveryRoutesIndex) || !cursor.isNull(settingsCacheDateIndex) || !cursor.isNull(settingsMeasurementUnitIndex) || !cursor.isNull(settingsRideDetailsIndex) || !cursor.isNull(settingsIntegerIndex)) {
               boolean settingsSea = cursor.getInt(settingsSeaIndex) != 0;
               long settingsCSize = cursor.getLong(settingsCSizeIndex);
               boolean settingsDeliveryRoutes = cursor.getInt(settingsDeliveryRoutesIndex) != 0;
               int settingsCacheDate = cursor.getInt(settingsCacheDateIndex);
               long settingsMeasurementUnit = cursor.getLong(settingsMeasurementUnitIndex);
               boolean settingsRideDetails = cursor.getInt(settingsRideDetailsIndex) != 0;
               boolean settingsInteger = cursor.getInt(settingsIntegerIndex) != 0;
               settings = new Logger2(settingsSea, settingsCSize, settingsDeliveryRoutes, settingsCacheDate, settingsMeasurementUnit, settingsRideDetails, settingsInteger);
            } else {
               settings = null;
            }

            TimingConfig altimeter;
            // The TimingConfig needs at least one non-NULL value among its three columns.
            if (!cursor.isNull(altimeterSeaIndex) || !cursor.isNull(altimeterCarpoolIndex) || !cursor.isNull(altimeterRecordIndex)) {
               boolean altimeterSea = cursor.getInt(altimeterSeaIndex) != 0;
               long altimeterCarpool = cursor.getLong(altimeterCarpoolIndex);
               long altimeterRecord = cursor.getLong(altimeterRecordIndex);
               altimeter = new TimingConfig(altimeterSea, altimeterCarpool, altimeterRecord);
            } else {
               altimeter = null;
            }

            LegendConfig legend;
            // Eighteen columns. legendoutpost is the only field kept nullable.
            if (!cursor.isNull(legendSeaIndex) || !cursor.isNull(legendSquareIndex) || !cursor.isNull(legendTappedIndex) || !cursor.isNull(legendAirportIndex) || !cursor.isNull(legendAtlasIndex) || !cursor.isNull(legendEllipsoidIndex) || !cursor.isNull(legendFoodDeliveryIndex) || !cursor.isNull(legendFormationIndex) || !cursor.isNull(legendFourWheelDriveIndex) || !cursor.isNull(legendOfflineNavigationIndex) || !cursor.isNull(legendSafetyCentreIndex) || !cursor.isNull(legendSatelliteIndex) || !cursor.isNull(legendScaleIndex) || !cursor.isNull(legendTideIndex) || !cursor.isNull(legendTropicIndex) || !cursor.isNull(legendZoomLevelIndex) || !cursor.isNull(legendSkiConditionsIndex) || !cursor.isNull(legendOutpostIndex)) {
               boolean legendSea = cursor.getInt(legendSeaIndex) != 0;
               long legendSquare = cursor.getLong(legendSquareIndex);
               boolean legendTapped = cursor.getInt(legendTappedIndex) != 0;
               long legendAirport = cursor.getLong(legendAirportIndex);
               long legendAtlas = cursor.getLong(legendAtlasIndex);
               long legendEllipsoid = cursor.getLong(legendEllipsoidIndex);
               long legendFoodDelivery = cursor.getLong(legendFoodDeliveryIndex);
               long legendFormation = cursor.getLong(legendFormationIndex);
               long legendFourWheelDrive = cursor.getLong(legendFourWheelDriveIndex);
               long legendOfflineNavigation = cursor.getLong(legendOfflineNavigationIndex);
               long legendSafetyCentre = cursor.getLong(legendSafetyCentreIndex);
               long legendSatellite = cursor.getLong(legendSatelliteIndex);
               long legendScale = cursor.getLong(legendScaleIndex);
               long legendTide = cursor.getLong(legendTideIndex);
               long legendTropic = cursor.getLong(legendTropicIndex);
               long legendZoomLevel = cursor.getLong(legendZoomLevelIndex);
               long legendSkiConditions = cursor.getLong(legendSkiConditionsIndex);
               String legendOutpost;
               if (cursor.isNull(legendOutpostIndex)) {
                  legendOutpost = null;
               } else {
                  legendOutpost = cursor.getString(legendOutpostIndex);
               }

               legend = new LegendConfig(legendSea, legendSquare, legendTapped, legendAirport, legendAtlas, legendEllipsoid, legendFoodDelivery, legendFormation, legendFourWheelDrive, legendOfflineNavigation, legendSafetyCentre, legendSatellite, legendScale, legendTide, legendTropic, legendZoomLevel, legendSkiConditions, legendOutpost);
            } else {
               legend = null;
            }

            SmokeEntry smoke;
            // The three String columns keep NULL as null inside a present SmokeEntry.
            if (!cursor.isNull(smokeSeaIndex) || !cursor.isNull(smokeCollectedIndex) || !cursor.isNull(smokeFatigueIndex) || !cursor.isNull(smokeForecastsIndex)) {
               boolean smokeSea = cursor.getInt(smokeSeaIndex) != 0;
               String smokeCollected;
               if (cursor.isNull(smokeCollectedIndex)) {
                  smokeCollected = null;
               } else {
                  smokeCollected = cursor.getString(smokeCollectedIndex);
               }

               String smokeFatigue;
               if (cursor.isNull(smokeFatigueIndex)) {
                  smokeFatigue = null;
               } else {
                  smokeFatigue = cursor.getString(smokeFatigueIndex);
               }

               String smokeForecasts;
               if (cursor.isNull(smokeForecastsIndex)) {
                  smokeForecasts = null;
               } else {
                  smokeForecasts = cursor.getString(smokeForecastsIndex);
               }

               smoke = new SmokeEntry(smokeSea, smokeCollected, smokeFatigue, smokeForecasts);
            } else {
               smoke = null;
            }

            NationwideRecord nationwide;
            // The nationwide presence test covers all fourteen columns, four of them read as
            // double.
            if (!cursor.isNull(nationwideSeaIndex) || !cursor.isNull(nationwideUtmIndex) || !cursor.isNull(nationwideAboveSeaIndex) || !cursor.isNull(nationwideAtmosphereIndex) || !cursor.isNull(nationwideElevationIndex) || !cursor.isNull(nationwideIdIndex) || !cursor.isNull(nationwideMaxAltitudeIndex) || !cursor.isNull(nationwideElevationPatternsIndex) || !cursor.isNull(nationwideHeightIndex) || !cursor.isNull(nationwideWindchillIndex) || !cursor.isNull(nationwideInclineIndex) || !cursor.isNull(nationwideSatelliteMeasurementIndex) || !cursor.isNull(nationwideYIndex) || !cursor.isNull(nationwideAltIdIndex)) {
               boolean nationwideSea = cursor.getInt(nationwideSeaIndex) != 0;
               int nationwideUtm = cursor.getInt(nationwideUtmIndex);
               int nationwideAboveSea = cursor.getInt(nationwideAboveSeaIndex);
               int nationwideAtmosphere = cursor.getInt(nationwideAtmosphereIndex);
               int nationwideElevation = cursor.getInt(nationwideElevationIndex);
               double nationwideId = cursor.getDouble(nationwideIdIndex);
               long nationwideMaxAltitude = cursor.getLong(nationwideMaxAltitudeIndex);
               int nationwideElevationPatterns = cursor.getInt(nationwideElevationPatternsIndex);
               double nationwideHeight = cursor.getDouble(nationwideHeightIndex);
               boolean nationwideWindchill = cursor.getInt(nationwideWindchillIndex) != 0;
               int nationwideIncline = cursor.getInt(nationwideInclineIndex);
               double nationwideSatelliteMeasurement = cursor.getDouble(nationwideSatelliteMeasurementIndex);
               double nationwideY = cursor.getDouble(nationwideYIndex);
               long nationwideAltId = cursor.getLong(nationwideAltIdIndex);
               nationwide = new NationwideRecord(nationwideSea, nationwideUtm, nationwideAboveSea, nationwideAtmosphere, nationwideElevation, nationwideId, nationwideMaxAltitude, nationwideElevationPatterns, nationwideHeight, nationwideWindchill, nationwideIncline, nationwideSatelliteMeasurement, nationwideY, nationwideAltId);
            } else {
               nationwide = null;
            }

            // Reached only when moveToFirst succeeded. The else branch leaves result null, so a
            // missing key returns null instead of throwing.
            result = new ScanRequest(acme, activeVolcano, aiguille, internetInfo, altitudes, habitatation, feedback, address, appVersion, settings, altimeter, legend, smoke, nationwide);
         } else {
            result = null;
         }
      } finally {
         // Closes the cursor and releases the query whether mapping succeeded or threw.
         cursor.close();
         query.release();
      }

      // Either a fully mapped ScanRequest or null. An exception from a lookup or a getter
      // propagates after the cleanup above.
      return result;
   }

   // Returns the bug whose active_volcano value is nearest to the target.
   @Override
   public final ScanRequest findClosest(long target) {
      // Sorts every row by its distance from target and keeps the first. Example: active_volcano
      // values 90, 105 and 130 with target 100 give distances 10, 5 and 30, so the row with 105 is
      // returned. Rows at equal distance, such as 95 and 105, have no defined order between them,
      // so either may come back.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bugs ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
      // target is the only bound value. The same number is subtracted from every row's
      // active_volcano inside ABS.
      query.bindLong(1, target);

      this.database.assertNotSuspendingTransaction();

      // Same query options as the other readers. The cursor holds at most one row because of LIMIT
      // 1.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ScanRequest result;
      try {
         // The column lookup matches getAllSync and findById. ORDER BY does not change the set of
         // columns that SELECT * returns.
         int acmeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acme");
         int activeVolcanoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active_volcano");
         int aiguilleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aiguille");
         int internetInfoInflightModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infoinflight_mode");
         int internetInfoOfflineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internet_infooffline");
         int altitudesSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitudessea");
         int habitatationSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationsea");
         int habitatationAreaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationarea");
         int habitatationDetailedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationdetailed");
         int habitatationOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habitatationoutside");
         int feedbackSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacksea");
         int feedbackRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrating");
         int feedbackShareTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackshare_time");
         int feedbackTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacktext");
         int feedbackLaneAssistanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbacklane_assistance");
         int feedbackResourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackresource");
         int feedbackRestaurantCurrencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackrestaurant_currency");
         int feedbackScootersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackscooters");
         int feedbackWeatherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackweather");
         int feedbackVoiceCommandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackvoice_command");
         int feedbackAppIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackappId");
         int addressSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssea");
         int addressOutsideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressoutside");
         int addressRasterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressraster");
         int addressAddressAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_at");
         int addressAddressNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaddress_name");
         int addressAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressalt_id");
         int addressCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscity");
         int addressCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresscountry");
         int addressIsTrailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressis_trail");
         int addressLastVisitedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresslast_visited_time");
         int addressMapIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmap_ids");
         int addressScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressscore");
         int addressTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresstimestamp");
         int addressZipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresszip");
         int addressAffectDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressaffect_description");
         int addressDetectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressdetector");
         int addressHourlyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresshourly");
         int addressMoonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressmoon");
         int addressSweatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addresssweat");
         int addressBalloonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressballoon");
         int addressKnotsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressknots");
         int addressUndercoatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressundercoat");
         int addressWeatherFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressweather_flag");
         int addressGpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addressgps");
         int appVersionSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionsea");
         int appVersionAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionamount");
         int appVersionDirectionEastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versiondirection_east");
         int appVersionBusStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionbus_stop");
         int appVersionFreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionfree");
         int appVersionMarkersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionmarkers");
         int appVersionLangIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlang");
         int appVersionLastLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionlast_login");
         int appVersionNoAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionno_ads");
         int appVersionPaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpaid");
         int appVersionProIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro");
         int appVersionProCreationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpro_creation_time");
         int appVersionPublicTransportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionpublic_transport");
         int appVersionFluIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_versionflu");
         int settingsSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingssea");
         int settingsCSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsc_size");
         int settingsDeliveryRoutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsdelivery_routes");
         int settingsCacheDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingscache_date");
         int settingsMeasurementUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsmeasurement_unit");
         int settingsRideDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsride_details");
         int settingsIntegerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingsinteger");
         int altimeterSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetersea");
         int altimeterCarpoolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimetercarpool");
         int altimeterRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altimeterrecord");
         int legendSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsea");
         int legendSquareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsquare");
         int legendTappedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtapped");
         int legendAirportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendairport");
         int legendAtlasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendatlas");
         int legendEllipsoidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendellipsoid");
         int legendFoodDeliveryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfood_delivery");
         int legendFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendformation");
         int legendFourWheelDriveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendfour_wheel_drive");
         int legendOfflineNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoffline_navigation");
         int legendSafetyCentreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsafety_centre");
         int legendSatelliteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendsatellite");
         int legendScaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendscale");
         int legendTideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtide");
         int legendTropicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendtropic");
         int legendZoomLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendzoom_level");
         int legendSkiConditionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendski_conditions");
         int legendOutpostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legendoutpost");
         int smokeSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokesea");
         int smokeCollectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokecollected");
         int smokeFatigueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokefatigue");
         int smokeForecastsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smokeforecasts");
         int nationwideSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesea");
         int nationwideUtmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideUTM");
         int nationwideAboveSeaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideabove_sea");
         int nationwideAtmosphereIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideatmosphere");
         int nationwideElevationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation");
         int nationwideIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideid");
         int nationwideMaxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidemax_altitude");
         int nationwideElevationPatternsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideelevation_patterns");
         int nationwideHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideheight");
         int nationwideWindchillIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidewindchill");
         int nationwideInclineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwideincline");
         int nationwideSatelliteMeasurementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidesatellite_measurement");
         int nationwideYIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidey");
         int nationwideAltIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nationwidealt_id");
         // An empty table makes moveToFirst fail, so result becomes null. With LIMIT 1, at most
         // one row can be present.
         if (cursor.moveToFirst()) {
            long acme = cursor.getLong(acmeIndex);
            // This is the value the ORDER BY compared with target, read back unchanged.
            long activeVolcano = cursor.getLong(activeVolcanoIndex);
            String aiguille;
            if (cursor.isNull(aiguilleIndex)) {
               aiguille = null;
            } else {
               aiguille = cursor.getString(aiguilleIndex);
            }

            StringPair internetInfo;
            // Null pair only when both internet_info columns are NULL, as in the other readers.
            if (cursor.isNull(internetInfoInflightModeIndex) && cursor.isNull(internetInfoOfflineIndex)) {
               internetInfo = null;
            } else {
               String internetInfoInflightMode;
               if (cursor.isNull(internetInfoInflightModeIndex)) {
                  internetInfoInflightMode = null;
               } else {
                  internetInfoInflightMode = cursor.getString(internetInfoInflightModeIndex);
               }

               String internetInfoOffline;
               if (cursor.isNull(internetInfoOfflineIndex)) {
                  internetInfoOffline = null;
               } else {
                  internetInfoOffline = cursor.getString(internetInfoOfflineIndex);
               }

               internetInfo = new StringPair(internetInfoInflightMode, internetInfoOffline);
            }

            FlagConfig altitudes;
            // altitudes again depends solely on the altitudessea column.
            if (!cursor.isNull(altitudesSeaIndex)) {
               boolean altitudesSea = cursor.getInt(altitudesSeaIndex) != 0;
               altitudes = new FlagConfig(altitudesSea);
            } else {
               altitudes = null;
            }

            ScanConfig habitatation;
            // Any non-NULL habitatation column produces a ScanConfig. Its primitive fields are
            // read without NULL tests.
            if (!cursor.isNull(habitatationSeaIndex) || !cursor.isNull(habitatationAreaIndex) || !cursor.isNull(habitatationDetailedIndex) || !cursor.isNull(habitatationOutsideIndex)) {
               boolean habitatationSea = cursor.getInt(habitatationSeaIndex) != 0;
               int habitatationArea = cursor.getInt(habitatationAreaIndex);
               String habitatationDetailed;
               if (cursor.isNull(habitatationDetailedIndex)) {
                  habitatationDetailed = null;
               } else {
                  habitatationDetailed = cursor.getString(habitatationDetailedIndex);
               }

               long habitatationOutside = cursor.getLong(habitatationOutsideIndex);
               habitatation = new ScanConfig(habitatationSea, habitatationArea, habitatationDetailed, habitatationOutside);
            } else {
               habitatation = null;
            }

            ExtendedConfig feedback;
            // Eleven feedback columns. The two String fields are the only ones that keep NULL.
            if (!cursor.isNull(feedbackSeaIndex) || !cursor.isNull(feedbackRatingIndex) || !cursor.isNull(feedbackShareTimeIndex) || !cursor.isNull(feedbackTextIndex) || !cursor.isNull(feedbackLaneAssistanceIndex) || !cursor.isNull(feedbackResourceIndex) || !cursor.isNull(feedbackRestaurantCurrencyIndex) || !cursor.isNull(feedbackScootersIndex) || !cursor.isNull(feedbackWeatherIndex) || !cursor.isNull(feedbackVoiceCommandIndex) || !cursor.isNull(feedbackAppIdIndex)) {
               boolean feedbackSea = cursor.getInt(feedbackSeaIndex) != 0;
               long feedbackRating = cursor.getLong(feedbackRatingIndex);
               long feedbackShareTime = cursor.getLong(feedbackShareTimeIndex);
               long feedbackText = cursor.getLong(feedbackTextIndex);
               int feedbackLaneAssistance = cursor.getInt(feedbackLaneAssistanceIndex);
               long feedbackResource = cursor.getLong(feedbackResourceIndex);
               long feedbackRestaurantCurrency = cursor.getLong(feedbackRestaurantCurrencyIndex);
               long feedbackScooters = cursor.getLong(feedbackScootersIndex);
               int feedbackWeather = cursor.getInt(feedbackWeatherIndex);
               String feedbackVoiceCommand;
               if (cursor.isNull(feedbackVoiceCommandIndex)) {
                  feedbackVoiceCommand = null;
               } else {
                  feedbackVoiceCommand = cursor.getString(feedbackVoiceCommandIndex);
               }

               String feedbackAppId;
               if (cursor.isNull(feedbackAppIdIndex)) {
                  feedbackAppId = null;
               } else {
                  feedbackAppId = cursor.getString(feedbackAppIdIndex);
               }

               feedback = new ExtendedConfig(feedbackSea, feedbackRating, feedbackShareTime, feedbackText, feedbackLaneAssistance, feedbackResource, feedbackRestaurantCurrency, feedbackScooters, feedbackWeather, feedbackVoiceCommand, feedbackAppId);
            } else {
               feedback = null;
            }

            AddressRecord address;
            // Twenty-four address columns. map_ids and score are the boxed fields, so they can
            // reach AddressRecord as null.
            if (!cursor.isNull(addressSeaIndex) || !cursor.isNull(addressOutsideIndex) || !cursor.isNull(addressRasterIndex) || !cursor.isNull(addressAddressAtIndex) || !cursor.isNull(addressAddressNameIndex) || !cursor.isNull(addressAltIdIndex) || !cursor.isNull(addressCityIndex) || !cursor.isNull(addressCountryIndex) || !cursor.isNull(addressIsTrailIndex) || !cursor.isNull(addressLastVisitedTimeIndex) || !cursor.isNull(addressMapIdsIndex) || !cursor.isNull(addressScoreIndex) || !cursor.isNull(addressTimestampIndex) || !cursor.isNull(addressZipIndex) || !cursor.isNull(addressAffectDescriptionIndex) || !cursor.isNull(addressDetectorIndex) || !cursor.isNull(addressHourlyIndex) || !cursor.isNull(addressMoonIndex) || !cursor.isNull(addressSweatIndex) || !cursor.isNull(addressBalloonIndex) || !cursor.isNull(addressKnotsIndex) || !cursor.isNull(addressUndercoatIndex) || !cursor.isNull(addressWeatherFlagIndex) || !cursor.isNull(addressGpsIndex)) {
               boolean addressSea = cursor.getInt(addressSeaIndex) != 0;
               long addressOutside = cursor.getLong(addressOutsideIndex);
               boolean addressRaster = cursor.getInt(addressRasterIndex) != 0;
               long addressAddressAt = cursor.getLong(addressAddressAtIndex);
               long addressAddressName = cursor.getLong(addressAddressNameIndex);
               long addressAltId = cursor.getLong(addressAltIdIndex);
               float addressCity = cursor.getFloat(addressCityIndex);
               int addressCountry = cursor.getInt(addressCountryIndex);
               long addressIsTrail = cursor.getLong(addressIsTrailIndex);
               long addressLastVisitedTime = cursor.getLong(addressLastVisitedTimeIndex);
               Integer addressMapIds;
               if (cursor.isNull(addressMapIdsIndex)) {
                  addressMapIds = null;
               } else {
                  addressMapIds = cursor.getInt(addressMapIdsIndex);
               }

               Long addressScore;
               if (cursor.isNull(addressScoreIndex)) {
                  addressScore = null;
               } else {
                  addressScore = cursor.getLong(addressScoreIndex);
               }

               long addressTimestamp = cursor.getLong(addressTimestampIndex);
               float addressZip = cursor.getFloat(addressZipIndex);
               long addressAffectDescription = cursor.getLong(addressAffectDescriptionIndex);
               float addressDetector = cursor.getFloat(addressDetectorIndex);
               long addressHourly = cursor.getLong(addressHourlyIndex);
               int addressMoon = cursor.getInt(addressMoonIndex);
               boolean addressSweat = cursor.getInt(addressSweatIndex) != 0;
               long addressBalloon = cursor.getLong(addressBalloonIndex);
               long addressKnots = cursor.getLong(addressKnotsIndex);
               int addressUndercoat = cursor.getInt(addressUndercoatIndex);
               long addressWeatherFlag = cursor.getLong(addressWeatherFlagIndex);
               boolean addressGps = cursor.getInt(addressGpsIndex) != 0;
               address = new AddressRecord(addressSea, addressOutside, addressRaster, addressAddressAt, addressAddressName, addressAltId, addressCity, addressCountry, addressIsTrail, addressLastVisitedTime, addressMapIds, addressScore, addressTimestamp, addressZip, addressAffectDescription, addressDetector, addressHourly, addressMoon, addressSweat, addressBalloon, addressKnots, addressUndercoat, addressWeatherFlag, addressGps);
            } else {
               address = null;
            }

            ScanSettings2 appVersion;
            // Same fourteen-column presence test for ScanSettings2. app_versionpublic_transport is
            // its only String.
            if (!cursor.isNull(appVersionSeaIndex) || !cursor.isNull(appVersionAmountIndex) || !cursor.isNull(appVersionDirectionEastIndex) || !cursor.isNull(appVersionBusStopIndex) || !cursor.isNull(appVersionFreeIndex) || !cursor.isNull(appVersionMarkersIndex) || !cursor.isNull(appVersionLangIndex) || !cursor.isNull(appVersionLastLoginIndex) || !cursor.isNull(appVersionNoAdsIndex) || !cursor.isNull(appVersionPaidIndex) || !cursor.isNull(appVersionProIndex) || !cursor.isNull(appVersionProCreationTimeIndex) || !cursor.isNull(appVersionPublicTransportIndex) || !cursor.isNull(appVersionFluIndex)) {
               boolean appVersionSea = cursor.getInt(appVersionSeaIndex) != 0;
               boolean appVersionAmount = cursor.getInt(appVersionAmountIndex) != 0;
               long appVersionDirectionEast = cursor.getLong(appVersionDirectionEastIndex);
               boolean appVersionBusStop = cursor.getInt(appVersionBusStopIndex) != 0;
               long appVersionFree = cursor.getLong(appVersionFreeIndex);
               long appVersionMarkers = cursor.getLong(appVersionMarkersIndex);
               long appVersionLang = cursor.getLong(appVersionLangIndex);
               int appVersionLastLogin = cursor.getInt(appVersionLastLoginIndex);
               long appVersionNoAds = cursor.getLong(appVersionNoAdsIndex);
               int appVersionPaid = cursor.getInt(appVersionPaidIndex);
               float appVersionPro = cursor.getFloat(appVersionProIndex);
               long appVersionProCreationTime = cursor.getLong(appVersionProCreationTimeIndex);
               String appVersionPublicTransport;
               if (cursor.isNull(appVersionPublicTransportIndex)) {
                  appVersionPublicTransport = null;
               } else {
                  appVersionPublicTransport = cursor.getString(appVersionPublicTransportIndex);
               }

               long appVersionFlu = cursor.getLong(appVersionFluIndex);
               appVersion = new ScanSettings2(appVersionSea, appVersionAmount, appVersionDirectionEast, appVersionBusStop, appVersionFree, appVersionMarkers, appVersionLang, appVersionLastLogin, appVersionNoAds, appVersionPaid, appVersionPro, appVersionProCreationTime, appVersionPublicTransport, appVersionFlu);
            } else {
               appVersion = null;
            }

            Logger2 settings;
            // Seven settings columns, four of which are turned into booleans.
            if (!cursor.isNull(settingsSeaIndex) || !cursor.isNull(settingsCSizeIndex) || !cursor.isNull(settingsDeliveryRoutesIndex) || !cursor.isNull(settingsCacheDateIndex) || !cursor.isNull(settingsMeasurementUnitIndex) || !cursor.isNull(settingsRideDetailsIndex) || !cursor.isNull(settingsIntegerIndex)) {
               boolean settingsSea = cursor.getInt(settingsSeaIndex) != 0;
               long settingsCSize = cursor.getLong(settingsCSizeIndex);
               boolean settingsDeliveryRoutes = cursor.getInt(settingsDeliveryRoutesIndex) != 0;
               int settingsCacheDate = cursor.getInt(settingsCacheDateIndex);
               long settingsMeasurementUnit = cursor.getLong(settingsMeasurementUnitIndex);
               boolean settingsRideDetails = cursor.getInt(settingsRideDetailsIndex) != 0;
               boolean settingsInteger = cursor.getInt(settingsIntegerIndex) != 0;
               settings = new Logger2(settingsSea, settingsCSize, settingsDeliveryRoutes, settingsCacheDate, settingsMeasurementUnit, settingsRideDetails, settingsInteger);
            } else {
               settings = null;
            }

            TimingConfig altimeter;
            // Three altimeter columns decide whether a TimingConfig is built.
            if (!cursor.isNull(altimeterSeaIndex) || !cursor.isNull(altimeterCarpoolIndex) || !cursor.isNull(altimeterRecordIndex)) {
               boolean altimeterSea = cursor.getInt(altimeterSeaIndex) != 0;
               long altimeterCarpool = cursor.getLong(altimeterCarpoolIndex);
               long altimeterRecord = cursor.getLong(altimeterRecordIndex);
               altimeter = new TimingConfig(altimeterSea, altimeterCarpool, altimeterRecord);
            } else {
               altimeter = null;
            }

            LegendConfig legend;
            // Eighteen legend columns, with legendoutpost as the only nullable field.
            if (!cursor.isNull(legendSeaIndex) || !cursor.isNull(legendSquareIndex) || !cursor.isNull(legendTappedIndex) || !cursor.isNull(legendAirportIndex) || !cursor.isNull(legendAtlasIndex) || !cursor.isNull(legendEllipsoidIndex) || !cursor.isNull(legendFoodDeliveryIndex) || !cursor.isNull(legendFormationIndex) || !cursor.isNull(legendFourWheelDriveIndex) || !cursor.isNull(legendOfflineNavigationIndex) || !cursor.isNull(legendSafetyCentreIndex) || !cursor.isNull(legendSatelliteIndex) || !cursor.isNull(legendScaleIndex) || !cursor.isNull(legendTideIndex) || !cursor.isNull(legendTropicIndex) || !cursor.isNull(legendZoomLevelIndex) || !cursor.isNull(legendSkiConditionsIndex) || !cursor.isNull(legendOutpostIndex)) {
               boolean legendSea = cursor.getInt(legendSeaIndex) != 0;
               long legendSquare = cursor.getLong(legendSquareIndex);
               boolean legendTapped = cursor.getInt(legendTappedIndex) != 0;
               long legendAirport = cursor.getLong(legendAirportIndex);
               long legendAtlas = cursor.getLong(legendAtlasIndex);
               long legendEllipsoid = cursor.getLong(legendEllipsoidIndex);
               long legendFoodDelivery = cursor.getLong(legendFoodDeliveryIndex);
               long legendFormation = cursor.getLong(legendFormationIndex);
               long legendFourWheelDrive = cursor.getLong(legendFourWheelDriveIndex);
               long legendOfflineNavigation = cursor.getLong(legendOfflineNavigationIndex);
               long legendSafetyCentre = cursor.getLong(legendSafetyCentreIndex);
               long legendSatellite = cursor.getLong(legendSatelliteIndex);
               long legendScale = cursor.getLong(legendScaleIndex);
               long legendTide = cursor.getLong(legendTideIndex);
               long legendTropic = cursor.getLong(legendTropicIndex);
               long legendZoomLevel = cursor.getLong(legendZoomLevelIndex);
               long legendSkiConditions = cursor.getLong(legendSkiConditionsIndex);
               String legendOutpost;
               if (cursor.isNull(legendOutpostIndex)) {
                  legendOutpost = null;
               } else {
                  legendOutpost = cursor.getString(legendOutpostIndex);
               }

               legend = new LegendConfig(legendSea, legendSquare, legendTapped, legendAirport, legendAtlas, legendEllipsoid, legendFoodDelivery, legendFormation, legendFourWheelDrive, legendOfflineNavigation, legendSafetyCentre, legendSatellite, legendScale, legendTide, legendTropic, legendZoomLevel, legendSkiConditions, legendOutpost);
            } else {
               legend = null;
            }

            SmokeEntry smoke;
            // Four smoke columns. Each String keeps NULL as null.
            if (!cursor.isNull(smokeSeaIndex) || !cursor.isNull(smokeCollectedIndex) || !cursor.isNull(smokeFatigueIndex) || !cursor.isNull(smokeForecastsIndex)) {
               boolean smokeSea = cursor.getInt(smokeSeaIndex) != 0;
               String smokeCollected;
               if (cursor.isNull(smokeCollectedIndex)) {
                  smokeCollected = null;
               } else {
                  smokeCollected = cursor.getString(smokeCollectedIndex);
               }

               String smokeFatigue;
               if (cursor.isNull(smokeFatigueIndex)) {
                  smokeFatigue = null;
               } else {
                  smokeFatigue = cursor.getString(smokeFatigueIndex);
               }

               String smokeForecasts;
               if (cursor.isNull(smokeForecastsIndex)) {
                  smokeForecasts = null;
               } else {
                  smokeForecasts = cursor.getString(smokeForecastsIndex);
               }

               smoke = new SmokeEntry(smokeSea, smokeCollected, smokeFatigue, smokeForecasts);
            } else {
               smoke = null;
            }

            NationwideRecord nationwide;
            // Fourteen nationwide columns, with the same getter types as in getAllSync.
            if (!cursor.isNull(nationwideSeaIndex) || !cursor.isNull(nationwideUtmIndex) || !cursor.isNull(nationwideAboveSeaIndex) || !cursor.isNull(nationwideAtmosphereIndex) || !cursor.isNull(nationwideElevationIndex) || !cursor.isNull(nationwideIdIndex) || !cursor.isNull(nationwideMaxAltitudeIndex) || !cursor.isNull(nationwideElevationPatternsIndex) || !cursor.isNull(nationwideHeightIndex) || !cursor.isNull(nationwideWindchillIndex) || !cursor.isNull(nationwideInclineIndex) || !cursor.isNull(nationwideSatelliteMeasurementIndex) || !cursor.isNull(nationwideYIndex) || !cursor.isNull(nationwideAltIdIndex)) {
               boolean nationwideSea = cursor.getInt(nationwideSeaIndex) != 0;
               int nationwideUtm = cursor.getInt(nationwideUtmIndex);
               int nationwideAboveSea = cursor.getInt(nationwideAboveSeaIndex);
               int nationwideAtmosphere = cursor.getInt(nationwideAtmosphereIndex);
               int nationwideElevation = cursor.getInt(nationwideElevationIndex);
               double nationwideId = cursor.getDouble(nationwideIdIndex);
               long nationwideMaxAltitude = cursor.getLong(nationwideMaxAltitudeIndex);
               int nationwideElevationPatterns = cursor.getInt(nationwideElevationPatternsIndex);
               double nationwideHeight = cursor.getDouble(nationwideHeightIndex);
               boolean nationwideWindchill = cursor.getInt(nationwideWindchillIndex) != 0;
               int nationwideIncline = cursor.getInt(nationwideInclineIndex);
               double nationwideSatelliteMeasurement = cursor.getDouble(nationwideSatelliteMeasurementIndex);
               double nationwideY = cursor.getDouble(nationwideYIndex);
               long nationwideAltId = cursor.getLong(nationwideAltIdIndex);
               nationwide = new NationwideRecord(nationwideSea, nationwideUtm, nationwideAboveSea, nationwideAtmosphere, nationwideElevation, nationwideId, nationwideMaxAltitude, nationwideElevationPatterns, nationwideHeight, nationwideWindchill, nationwideIncline, nationwideSatelliteMeasurement, nationwideY, nationwideAltId);
            } else {
               nationwide = null;
            }

            // Argument order matches the ScanRequest calls in getAllSync and findById.
            result = new ScanRequest(acme, activeVolcano, aiguille, internetInfo, altitudes, habitatation, feedback, address, appVersion, settings, altimeter, legend, smoke, nationwide);
         } else {
            result = null;
         }
      } finally {
         // Cleanup runs whether or not a row was found and whether or not mapping threw.
         cursor.close();
         query.release();
      }

      // getClosest returns this value unchanged after its transaction ends.
      return result;
   }
}
