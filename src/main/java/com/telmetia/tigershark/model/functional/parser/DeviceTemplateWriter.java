/*
 * Builds an XML device template that describes a connected lock, its PIM or PIB board and its
 * reader, and saves it to a file. writeDeviceTemplate drives the whole process. It creates the
 * serializer stored in the shared field and writes a data element with version, device and
 * hardware details. It then calls collectSettings to split bit-field properties into lock and
 * reader maps and passes each map to writeSettings. The helper writers all emit through that
 * shared serializer, so they only produce valid output while writeDeviceTemplate has the matching
 * start tag open. After the data element is closed, a checksum of its text is appended in
 * binSettingData, and the text with widened indentation is written to disk.
 */
package com.telmetia.tigershark.model.functional.parser;

import android.content.Context;
import android.util.Xml;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

import unnamed.AppHolder;
import unnamed.BitFieldProperty;
import unnamed.ByteChecksum;
import unnamed.Logger2;

/**
 * Generates device template file which will represent a state of the main lock, PIB, and mobile reader.
 */

public final class DeviceTemplateWriter
{
   // Current template version
   private static final int MAJOR_VERSION = 2;
   /**
    * Both version numbers are written as attributes of the data element, so they fall inside the
    * checksummed text.
    */
   private static final int MINOR_VERSION = 0;

   /**
    * A new instance replaces this at the start of every writeDeviceTemplate call, and the helper
    * write methods use whatever instance is stored here, so concurrent calls on one writer would
    * interleave output through the same field.
    */
   public XmlSerializer serializer;

   // Data needed for writing file elements
   public final DeviceInfo deviceInfo;
   public final DevicePropertiesManager propertiesManager;

   // Settings data
   public HashMap<String, Serializable> lockSettings;
   /**
    * Both maps stay null until collectSettings runs, and each run replaces them; keys are property
    * names and values are the text written for each setting.
    */
   public HashMap<String, Serializable> readerSettings;

   /**
    * Neither argument is checked here; writeDeviceTemplate returns early when either is null, but
    * collectSettings and the write helpers dereference them directly.
    */
   public DeviceTemplateWriter( final DevicePropertiesManager propertiesManager,
                                final DeviceInfo deviceInfo )
   {
      this.propertiesManager = propertiesManager;
      this.deviceInfo = deviceInfo;
   }

   /**
    * Rebuilds both settings maps from the properties manager; entries whose value is not a
    * BitFieldProperty are skipped entirely.
    */
   public void collectSettings()
   {
      lockSettings = new HashMap<>();
      readerSettings = new HashMap<>();
      String key;
      BoundedValue value;
      // The iterator is raw, so each entry is cast to Map.Entry with a String key and a
      // BoundedValue value, and an entry of another type throws ClassCastException.
      Iterator iterator = propertiesManager.getPropertiesIterator();
      boolean isWRI400 = deviceInfo.isWRI400Connected();
      while ( iterator.hasNext() )
      {
         Map.Entry pair = ( Map.Entry ) iterator.next();
         value = ( BoundedValue ) pair.getValue();
         if ( value instanceof BitFieldProperty )
         {
            key = ( String ) pair.getKey();
            // A setting goes to readerSettings only when its key starts with PROP_RDR, it is not
            // PROP_RDR_NUM_KEYS_TO_BUFFER, and neither a WRI400 nor a CT5000 is connected. Every
            // other bit-field property lands in lockSettings, including all PROP_RDR keys on those
            // two devices, so readerSettings stays empty for them.
            if ( key.startsWith( "PROP_RDR" ) && !key.equals( "PROP_RDR_NUM_KEYS_TO_BUFFER" ) &&
                    !deviceInfo.isWRI400Connected() && !deviceInfo.isCT5000Connected() )
            {
               readerSettings.put( key,
                                   ( ( BitFieldProperty ) value ).getDtfValue() );
            }
            else
            {
               // WRI400 heartbeat value is scaled by 15 for the template
               if ( isWRI400 && key.equalsIgnoreCase( "PROP_WAPM_HEARTBEAT_VAL" ) )
               {
                  // The raw value, not the getDtfValue text, is scaled and stored as a string, so
                  // a stored 4 becomes "60". This key match ignores case, unlike the PROP_RDR
                  // prefix test above.
                  final int waiveDuration = ( Integer ) value.getValue();
                  lockSettings.put( key, String.valueOf( 15 * waiveDuration ) );
               }
               else
               {
                  lockSettings.put( key,
                                    ( ( BitFieldProperty ) value ).getDtfValue() );
               }
            }
         }
      }
   }

   /**
    * Adds the credType attribute to the element most recently started, so it must be called right
    * after a startTag and before any child tag or text.
    */
   public void writeCredentialType() throws IOException
   {
      // PIM devices are always written with RDR_NONE
      if ( deviceInfo.isPIMDevice() )
      {
         serializer.attribute( null,
                               "credType",
                               DeviceInfo.CredentialType.RDR_NONE.getCredentialTypeName() );
      }
      // CO devices with a MAGSW reader are written as RDR_MAG
      else if ( deviceInfo.isCoDevice() && ( ( deviceInfo.getCredentialType() == DeviceInfo.CredentialType.RDR_MAGSW ) ||
              ( deviceInfo.getCredentialType() == DeviceInfo.CredentialType.RDR_MAGSW_NO_KPD ) ) )
      {
         serializer.attribute( null,
                               "credType",
                               DeviceInfo.CredentialType.RDR_MAG.getCredentialTypeName() );
      }
      else
      {
         // A device reporting no credential type is written as RDR_NONE, the same as a PIM device.
         final DeviceInfo.CredentialType credentialType = deviceInfo.getCredentialType();
         serializer.attribute( null,
                               "credType",
                               (credentialType == null ? DeviceInfo.CredentialType.RDR_NONE :
                                       credentialType).getCredentialTypeName() );
      }
   }

   /**
    * Writes each entry as an element named after its key, so every key must also be a valid XML
    * name. HashMap iteration order is unspecified, so element order can differ between runs; the
    * checksum is taken over the text actually produced and stays consistent with it.
    */
   public void writeSettings( final HashMap<String, Serializable> settingsMap ) throws IOException
   {
      String key;
      for ( Map.Entry<String, Serializable> pair : settingsMap.entrySet() )
      {
         key = pair.getKey();
         serializer.startTag( null,
                              key );
         // The ID is the ordinal of the PropertyKey constant with the same name. A key with no
         // such constant makes valueOf throw IllegalArgumentException, and reordering that enum
         // changes the IDs written.
         serializer.attribute( null,
                               "ID",
                               String.valueOf( BoundedValue.PropertyKey.valueOf( key ).ordinal() ) );

         // The Mifare Plus secure setting is written inverted
         if ( key.equals( "PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS" ) )
         {
            // Only the exact text "Enabled" becomes "Disabled"; any other value, including
            // "Disabled" or a null value printed as "null", is written as "Enabled".
            if ( String.valueOf( pair.getValue() )
                    .equals( "Enabled" ) )
            {
               serializer.text( "Disabled" );
            }
            else
            {
               serializer.text( "Enabled" );
            }
         }
         else
         {
            serializer.text( String.valueOf( pair.getValue() ) );
         }
         serializer.endTag( null,
                            key );
      }
   }

   /**
    * Checksums only the data element, not the whole document, so it must be called after the data
    * end tag has been flushed into the stream; if "<data" is absent the substring call throws
    * StringIndexOutOfBoundsException.
    */
   public static int computeChecksum( ByteArrayOutputStream byteArrayOutputStream )
   {
      String tempConverter = new String( byteArrayOutputStream.toByteArray(),
                                         Charset.forName( "UTF-8" ) );

      // The cut runs from the first "<data" through the end of the first "</data>". A CRLF
      // followed by two spaces first loses those spaces, and then every double space is doubled.
      // So "\r\n    <device" becomes "\r\n  <device" and then "\r\n    <device", while four spaces
      // after a plain newline end up as eight, the same doubling writeDeviceTemplate applies to
      // the saved file.
      tempConverter = tempConverter.substring( tempConverter.indexOf( "<data" ),
                                               tempConverter.indexOf( "</data>" ) + "</data>".length() )
              .replaceAll( "\\r\\n  ", "\r\n" )
              .replaceAll( "  ", "    " );

      byte[] tempFileAsByteArray = tempConverter.getBytes( Charset.forName( "UTF-8" ) );

      // The running value starts at 0 and each byte of the re-encoded text is folded in by
      // ByteChecksum.update in order, so any change to the data text, including the timeStamp
      // attribute, can change the result.
      int result = 0;
      for ( byte b : tempFileAsByteArray )
      {
         result = ByteChecksum.update( b,
                                       result );
      }

      return result;
   }

   /**
    * Maps the battery-type property to a localized label. A null property or null value falls back
    * to index 0. The value is used as an ordinal of BatteryType, so one outside the enum's range
    * throws ArrayIndexOutOfBoundsException. Constants other than the three handled below return
    * null.
    */
   public static String getBatteryTypeName( final BoundedValue batteryTypeValue )
   {
      final int batteryTypeIndex = batteryTypeValue != null && batteryTypeValue.getValue() != null ?
              ( Integer ) batteryTypeValue.getValue() : 0;
      final BoundedValue.BatteryType enumValue = BoundedValue.BatteryType.values()[ batteryTypeIndex ];
      // Labels come from the application context held by AppHolder, so that holder must be set up
      // before this runs.
      Context context = AppHolder.getInstance()
              .getTigershark()
              .getApplicationContext();
      switch ( enumValue )
      {
         case BATTERY_TYPE4PACK:
         {
            return context.getString( R.string.BATTERY_TYPE_4_PACK );
         }
         case BATTERY_TYPE8PACK:
         {
            return context.getString( R.string.BATTERY_TYPE_8_PACK );
         }
         case BATTERY_TYPE_ON:
         {
            return context.getString( R.string.IDS_STRING_AUX_POWER );
         }
         default:
            return null;
      }
   }

   /**
    * Serializes everything into an in-memory buffer first; a missing deviceInfo or
    * propertiesManager is only logged, and nothing is written or thrown.
    */
   public void writeDeviceTemplate( final File templateFile,
                                    final String versionName ) throws IOException
   {
      if ( deviceInfo == null || propertiesManager == null )
      {
         Logger2.log( "Provide device info and properties to save" );
         return;
      }
      // The file is opened only after serialization completes, so a serialization failure leaves
      // an existing file untouched.
      try
      {
         // Element layout: deviceTemplate holds data and then binSettingData. Data holds device,
         // which holds the hardware elements followed by lockConfiguration and
         // readerConfiguration.
         serializer = Xml.newSerializer();
         final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

         serializer.setOutput( byteArrayOutputStream,
                               "UTF-8" );
         serializer.startDocument( "UTF-8",
                                   true );
         // Indentation is switched on here, and computeChecksum and the final write both rewrite
         // runs of spaces, so changing this setting changes both the checksum and the file layout.
         serializer.setFeature( "http://xmlpull.org/v1/doc/features.html#indent-output",
                                true );
         serializer.startTag( null,
                              "deviceTemplate" );
         serializer.startTag( null,
                              "data" );
         serializer.attribute( null,
                               "majorVersion",
                               String.valueOf( MAJOR_VERSION ) );
         serializer.attribute( null,
                               "minorVersion",
                               String.valueOf( MINOR_VERSION ) );
         serializer.attribute( null,
                               "generatedBy",
                               versionName );
         // Epoch milliseconds at write time, so saves made in different milliseconds produce
         // different data text and usually a different checksum.
         serializer.attribute( null,
                               "timeStamp",
                               String.valueOf( System.currentTimeMillis() ) );
         serializer.startTag( null,
                              "device" );
         serializer.attribute( null,
                               "subType",
                               deviceInfo.getModelName() );
         // This must follow the subType attribute and precede the first child tag, because it adds
         // an attribute to the open device element.
         writeCredentialType();
         serializer.attribute( null,
                               "localeType",
                               deviceInfo.getLocaleType()
                                       .getLocaleTypeName() );

         // PIM devices get a PIM element and PIB devices a PIB element; any other device gets
         // MainLock, followed by READER unless it is a CO device.
         if ( deviceInfo.isPIMDevice() )
         {
            serializer.startTag( null,
                                 "PIM" );
            serializer.attribute( null,
                                  "SerialNo",
                                  String.valueOf( propertiesManager.getProperty( "PROP_PIM_PIB_SERIAL_NUMBER" ).currentValue ) );
            serializer.attribute( null,
                                  "DaysSinceInstalled",
                                  String.valueOf( propertiesManager.getProperty( "PROP_PIM_PIB_DAYS_IN_USE" ).currentValue ) );
            serializer.attribute( null,
                                  "FirmwareVersion",
                                  String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_FIRMWARE_VERSION" ).currentValue ) );
            serializer.attribute( null,
                                  "BootloaderVersion",
                                  String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_BL_VERSION" ).currentValue ) );

            serializer.endTag( null,
                               "PIM" );
         }
         else
         {
            if ( !deviceInfo.isPIBDevice() )
            {
               serializer.startTag( null,
                                    "MainLock" );
               serializer.attribute( null,
                                     "SerialNo",
                                     String.valueOf( propertiesManager.getProperty( "PROP_MAIN_SERIAL_NUMBER" ).currentValue ) );
               serializer.attribute( null,
                                     "DaysSinceInstalled",
                                     String.valueOf( propertiesManager.getProperty( "PROP_MAIN_DAYS_IN_USE" ).currentValue ) );

               // CO devices read their lock firmware and bootloader versions from the PIM property
               // keys and always report the coin-cell battery.
               if ( deviceInfo.isCoDevice() )
               {
                  serializer.attribute( null,
                                        "FirmwareVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_FIRMWARE_VERSION" ).currentValue ) );
                  serializer.attribute( null,
                                        "BootloaderVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_BL_VERSION" ).currentValue ) );
                  serializer.attribute( null,
                                        "CoinCellBattery",
                                        String.valueOf( propertiesManager.getProperty( "PROP_LITHIUM_BATTERY_VAL" ).currentValue ) );
               }
               else
               {
                  serializer.attribute( null,
                                        "FirmwareVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_MAIN_FIRMWARE_VERSION" ).currentValue ) );
                  serializer.attribute( null,
                                        "BootloaderVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_MAIN_BL_VERSION" ).currentValue ) );

                  // Non-CO locks report the coin-cell battery only when they are AD offline
                  // devices or a CT5000 is connected.
                  if ( deviceInfo.isAdOffLineDevice() || deviceInfo.isCT5000Connected() )
                  {
                     serializer.attribute( null,
                                           "CoinCellBattery",
                                           String.valueOf( propertiesManager.getProperty( "PROP_LITHIUM_BATTERY_VAL" ).currentValue ) );
                  }
               }
               serializer.attribute( null,
                                     "BatteryType",
                                     getBatteryTypeName( propertiesManager.getProperty( "PROP_MAIN_BATTERY_TYPE" ) ) );
               serializer.attribute( null,
                                     "AABatteries",
                                     String.valueOf( propertiesManager.getProperty( "PROP_MAIN_BATTERY_VAL" ).currentValue ) );
               serializer.endTag( null,
                                  "MainLock" );

               // CO devices have no READER element
               if ( !deviceInfo.isCoDevice() )
               {
                  serializer.startTag( null,
                                       "READER" );
                  serializer.attribute( null,
                                        "SerialNo",
                                        String.valueOf( propertiesManager.getProperty( "PROP_READER_SERIAL_NUMBER" ).currentValue ) );
                  serializer.attribute( null,
                                        "FirmwareVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_CRED_FIRMWARE_VERSION" ).currentValue ) );
                  serializer.attribute( null,
                                        "BootloaderVersion",
                                        String.valueOf( propertiesManager.getProperty( "PROP_CRED_BL_VERSION" ).currentValue ) );
                  // Called after READER's other attributes and before its end tag, so any
                  // attribute it adds lands on READER.
                  writeCardDetectionFirmware();
                  serializer.endTag( null,
                                     "READER" );
               }
            }
            else
            {
               serializer.startTag( null,
                                    "PIB" );
               serializer.attribute( null,
                                     "SerialNo",
                                     String.valueOf( propertiesManager.getProperty( "PROP_PIM_PIB_SERIAL_NUMBER" ).currentValue ) );
               serializer.attribute( null,
                                     "DaysSinceInstalled",
                                     String.valueOf( propertiesManager.getProperty( "PROP_PIM_PIB_DAYS_IN_USE" ).currentValue ) );
               serializer.attribute( null,
                                     "FirmwareVersion",
                                     String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_FIRMWARE_VERSION" ).currentValue ) );
               serializer.attribute( null,
                                     "BootloaderVersion",
                                     String.valueOf( propertiesManager.getProperty( "PROP_PIM_MAIN_BL_VERSION" ).currentValue ) );
               serializer.endTag( null,
                                  "PIB" );
            }
         }
         // The settings maps are rebuilt from the current property values on every save.
         collectSettings();

         serializer.startTag( null,
                              "lockConfiguration" );
         writeSettings( lockSettings );
         serializer.endTag( null,
                            "lockConfiguration" );

         // This element is written even when empty. For WRI400 and CT5000 the guard below skips
         // reader settings, which collectSettings leaves empty on those devices anyway.
         serializer.startTag( null,
                              "readerConfiguration" );
         // WRI, CT5000 does not have a reader entry
         if ( !deviceInfo.isWRI400Connected() && !deviceInfo.isCT5000Connected() )
         {
            writeSettings( readerSettings );
         }
         serializer.endTag( null,
                            "readerConfiguration" );

         serializer.endTag( null,
                            "device" );
         serializer.endTag( null,
                            "data" );

         serializer.flush(); //write xml data into the ByteArrayOutputStream
         serializer.startTag( null,
                              "binSettingData" );
         // The checksum covers only the text flushed so far, so binSettingData and the closing
         // tags are excluded from it.
         serializer.text( String.valueOf( computeChecksum( byteArrayOutputStream ) ) );
         serializer.endTag( null,
                            "binSettingData" );
         serializer.endTag( null,
                            "deviceTemplate" );
         serializer.endDocument();
         //write into file
         String tempConverter = new String( byteArrayOutputStream.toByteArray(),
                                            Charset.forName( "UTF-8" ) );

         // Every run of two spaces in the whole document is widened to four before saving,
         // including those in binSettingData and in attribute values.
         final byte[] fileBytes = tempConverter.replaceAll( "  ", "    " )
                 .getBytes( Charset.forName( "UTF-8" ) );
         // The stream is closed even if write throws, and an existing file is overwritten rather
         // than appended to.
         try ( FileOutputStream os = new FileOutputStream( templateFile ) )
         {
            os.write( fileBytes );
         }
      }
      catch ( IOException e )
      {
         // write failures are logged and passed to the caller
         Logger2.log( "Failed to save device template: " + e.getMessage() );
         throw e;
      }
   }

   /**
    * Adds CardDetectionFirmwareVersion to the open READER element only for the five listed
    * credential types, and omits it when the property has no current value.
    */
   public void writeCardDetectionFirmware() throws IOException
   {
      final DeviceInfo.CredentialType credentialType = deviceInfo.getCredentialType();
      if ( credentialType != null &&
           ( credentialType.equals( DeviceInfo.CredentialType.RDR_FM2 ) ||
                   credentialType.equals( DeviceInfo.CredentialType.RDR_MT2 ) ||
                   credentialType.equals( DeviceInfo.CredentialType.RDR_SI2 ) ||
                   credentialType.equals( DeviceInfo.CredentialType.RDR_MT2_NO_KPD ) ||
                   credentialType.equals( DeviceInfo.CredentialType.RDR_SI2_NO_KPD ) ) )
      {
         // The returned property is dereferenced directly, so it must exist in the manager for
         // these credential types.
         BoundedValue property = propertiesManager.getProperty( "PROP_CRED_CARD_DETECTION_FIRMWARE_VERSION" );
         if ( property.currentValue != null )
         {
            serializer.attribute( null,
                                  "CardDetectionFirmwareVersion",
                                  String.valueOf( property.currentValue ) );
         }
      }
   }
}
