/*
 * Registers device fields onto a LocationSource receiver: build constants, package install data,
 * IP address, lock-screen and disk state, timezone and audio volumes. Each field pairs a key with
 * a collector, and some add a requirement or an onError handler. Package info and timezone data
 * are each wrapped in one lazy value that several collectors share. Registered extensions run last
 * and add their own fields through the same receiver.
 */
package app.device

import android.os.Build

internal class DeviceInfoCollector3(
    private val context: AppContextHolder,
) {
    /**
     * Member extension with a suspend modifier, so it can only be called from a coroutine and with
     * a DeviceInfoCollector3 instance in scope; the bare addField calls below resolve against the
     * LocationSource receiver.
     */
    suspend fun LocationSource.collect() {
        addField("os_platform", collector = OsPlatformCollector())
        addField("board", collector = BoardCollector())
        addField("bootloader", collector = BootloaderCollector())
        addField("brand", collector = BrandLookup::lookup)
        addField("build_id", collector = BuildIdCollector())
        addField("build_version", collector = ReleaseVersionLambda()::invoke)
        addField("codename", collector = CodenameCollector())
        addField("device", collector = DeviceCollector())
        addField("display", collector = DisplayCollector())
        addField("fingerprint", collector = FingerprintCollector())
        addField("hardware", collector = HardwareNameReader()::handleHardware)
        addField("incremental", collector = IncrementalVersionLookup()::invoke)
        addField("manufacturer", collector = ManufacturerCollector())
        addField("model", collector = DeviceModelLambda())
        addField("product", collector = ProductReader()::read)
        addField("sdk_code", collector = SdkCodeCollector())
        addField("tags", collector = ::buildTags)
        addNumericField("time", collector = BootTimeLambda())
        addField("type", collector = TypeCollector())
        addField("user", collector = UserLambda())
        // Build.VERSION.PREVIEW_SDK_INT first exists in API 23 (M), so the SDK requirement ties
        // this field to devices at that level or higher.
        addNumericField(
            "preview_sdk_int",
            requirement = DescriptorBase.forSdk(Build.VERSION_CODES.M),
            collector = { Build.VERSION.PREVIEW_SDK_INT }
        )
        addField(
            "security_patch",
            requirement = DescriptorBase.forSdk(Build.VERSION_CODES.M),
            collector = SecurityPatchCollector()
        )
        // Build.SOC_MANUFACTURER and Build.SOC_MODEL were added in API 31 (S), which is why this
        // field and soc_model carry an S requirement.
        addField(
            "soc_manufacturer",
            requirement = DescriptorBase.forSdk(Build.VERSION_CODES.S),
            collector = SocManufacturerCollector()
        )
        addField(
            "soc_model",
            requirement = DescriptorBase.forSdk(Build.VERSION_CODES.S),
            collector = SocModelCollector()
        )
        // The package manager is read once here and handed to both the package info provider and
        // the sideload check.
        val packageManager = context.getContext().packageManager
        // One lazy value feeds first_install_time, last_update_time and parent_app_sideloaded, so
        // the PackageInfoProvider is built once here and shared.
        val packageInfoLazy =
            LazyFactory.createLazy(PackageInfoProvider(packageManager, context))
        addNumericField(
            "first_install_time",
            collector = FirstInstallTimeCollector(packageInfoLazy)
        )
        // Only this field carries a permission requirement, on ACCESS_NETWORK_STATE, instead of an
        // SDK level.
        addField(
            "ip",
            requirement = DescriptorBase.forPermission("android.permission.ACCESS_NETWORK_STATE"),
            collector = IpAddressCollector(context)
        )
        addNumericField(
            "last_update_time",
            collector = LastUpdateTimeTask(packageInfoLazy)::invoke
        )
        // This field and total_disk_space are the only ones here that pass an onError handler.
        addField(
            "lock_screen_enabled",
            onError = ErrorFlagString()::invoke,
            collector = KeyguardSecureCheck(context)::invoke
        )
        addBooleanField(
            "parent_app_sideloaded",
            collector = SideloadCheck(packageInfoLazy, packageManager)::invoke
        )
        addField(
            "total_disk_space",
            onError = TotalDiskCollector(),
            collector = DiskSpaceCollector()
        )
        addField(
            "unknown_sources_enabled",
            collector = UnknownSourcesCollector(context)
        )
        // One timezone lazy is shared by the four time_tz fields that follow.
        val timezoneLazy = LazyFactory.createLazy(TimezoneSource.INSTANCE)
        addBooleanField(
            "time_tz_has_dst",
            collector = TimezoneDstCollector(timezoneLazy)
        )
        addBooleanField(
            "time_tz_in_dst",
            collector = TimezoneInDstCollector(timezoneLazy)
        )
        addNumericField(
            "time_tz_offset_minutes",
            collector = TimezoneOffsetCollector(timezoneLazy)
        )
        addNumericField(
            "time_tz_std_offset",
            collector = BatteryLevelLambda(timezoneLazy)::invoke
        )
        // Passes its P-level requirement as a list through the requirements parameter, not the
        // single requirement used by the fields above.
        addNumericField(
            "accessibility_volume",
            requirements = listOf(DescriptorBase.forSdk(Build.VERSION_CODES.P)),
            collector = StreamVolumeTask(context)::invoke
        )
        addNumericField(
            "alarm_volume",
            collector = AlarmVolumeReader(context)
        )
        addBooleanField(
            "is_audio_active",
            collector = AudioActiveCollector(context)
        )
        addNumericField(
            "music_volume",
            collector = StreamVolumeReader(context)::read
        )
        addNumericField(
            "notification_volume",
            collector = NotificationVolumeReader(context)
        )
        addNumericField(
            "ring_volume",
            collector = { VolumeReader(context) }
        )
        addField(
            "system_volume",
            collector = AudioVolumeLambda(context)
        )
        addNumericField(
            "voice_call_volume",
            collector = VoiceCallVolumeReader(context)::read
        )
        // Let registered extensions add their own fields.
        val processors = ExtensionRegistry.findExtensionsForLogProvider(context)
        // Extensions run after all built-in fields and get the context plus this same receiver, so
        // they add to the set registered above.
        for (processor in processors) {
            processor.extendLogObj(context, this)
        }
    }
}
